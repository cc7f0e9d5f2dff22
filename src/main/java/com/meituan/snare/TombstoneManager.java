package com.meituan.snare;

import android.content.Context;

import com.meituan.android.common.metricx.helpers.ContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps crash reports as files in the app's "snare" directory until they are uploaded, oldest
 * first. At most 20 are kept: writing one more drops the oldest.
 */
public final class TombstoneManager {

    private static final int MAX_TOMBSTONES = 20;
    private static final TombstoneManager INSTANCE = new TombstoneManager();

    public static TombstoneManager getInstance() {
        return INSTANCE;
    }

    /**
     * Oldest first: by the time in the name, then by the number that write gives a later report of
     * the same millisecond ("tombstone_TIME-N_..."; the name without one is the first). In plain
     * name order "-" sorts before "_", so such a later report came before the earlier one.
     */
    private static final Comparator<File> WRITE_ORDER = new Comparator<File>() {
        @Override
        public int compare(File a, File b) {
            long[] x = order(a.getName());
            long[] y = order(b.getName());
            int c = Long.compare(x[0], y[0]);
            if (c == 0) {
                c = Long.compare(x[1], y[1]);
            }
            return c != 0 ? c : a.getName().compareTo(b.getName());
        }
    };

    /** The time and same-millisecond number of a report's name; 0 where a part is not a number. */
    private static long[] order(String name) {
        long[] order = new long[2];
        if (!name.startsWith("tombstone_")) {
            return order;
        }
        String stamp = name.substring("tombstone_".length());
        int end = stamp.indexOf('_');
        if (end >= 0) {
            stamp = stamp.substring(0, end);
        }
        String[] parts = stamp.split("-", 2);
        try {
            order[0] = Long.parseLong(parts[0]);
            order[1] = parts.length > 1 ? Long.parseLong(parts[1]) : 0;
        } catch (NumberFormatException ignored) {
            // sorted by name among the equal ones
        }
        return order;
    }

    public File getDirectory() {
        Context context = ContextProvider.getInstance().getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), "snare");
    }

    public synchronized List<Tombstone> getTombstones() {
        List<Tombstone> tombstones = new ArrayList<>();
        File dir = getDirectory();
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return tombstones;
        }
        Arrays.sort(files, WRITE_ORDER);
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith("tombstone_")) {
                tombstones.add(new Tombstone(file));
            }
        }
        return tombstones;
    }

    /**
     * Stores a report; returns null when there is no directory or the write fails.
     */
    public synchronized Tombstone write(String content, boolean isJavaCrash) {
        File dir = getDirectory();
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        List<Tombstone> existing = getTombstones();
        for (int i = 0; i <= existing.size() - MAX_TOMBSTONES; i++) {
            delete(existing.get(i));
        }
        long time = System.currentTimeMillis();
        String suffix = isJavaCrash ? "_java.json" : "_native.json";
        File file = new File(dir, "tombstone_" + time + suffix);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, "tombstone_" + time + "-" + i + suffix);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return new Tombstone(file);
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    public synchronized void delete(Tombstone tombstone) {
        if (tombstone != null) {
            tombstone.file.delete();
        }
    }
}
