package com.meituan.snare;

import android.content.Context;

import com.meituan.android.common.metricx.helpers.ContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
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
        Arrays.sort(files);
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
        // A later report of the same millisecond takes the next free one, so the names keep the
        // order of the reports (getTombstones sorts by name).
        while (file.exists()) {
            file = new File(dir, "tombstone_" + (++time) + suffix);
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
