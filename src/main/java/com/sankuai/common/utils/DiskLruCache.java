package com.sankuai.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded cache of files in one directory: each key holds valueCount values, written
 * through an Editor and read through a Snapshot. When the directory grows past maxSize, the
 * entries used longest ago are removed.
 */
public final class DiskLruCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    /** The file of the key's value at index: "<key><index>", the name LayoutFileManager.touchCache gives it. */
    private File clean(String key, int index) {
        return new File(directory, key + index);
    }

    public synchronized Snapshot get(String key) {
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = clean(key, i);
            if (!files[i].exists()) {
                return null;
            }
        }
        long now = System.currentTimeMillis();
        for (File f : files) {
            f.setLastModified(now);
        }
        return new Snapshot(files);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            removed |= clean(key, i).delete();
        }
        return removed;
    }

    public synchronized void flush() {
        trimToSize();
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        if (size <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (size <= maxSize) {
                break;
            }
            size -= f.length();
            f.delete();
        }
    }

    public final class Editor {
        private final String key;
        private final File[] dirty;

        Editor(String key) {
            this.key = key;
            this.dirty = new File[valueCount];
            for (int i = 0; i < valueCount; i++) {
                dirty[i] = new File(directory, key + i + ".tmp");
            }
        }

        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            return new FileOutputStream(dirty[index]);
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    if (dirty[i].exists() && !dirty[i].renameTo(clean(key, i))) {
                        throw new IOException("cannot commit " + dirty[i]);
                    }
                }
                trimToSize();
            }
        }

        public void abort() {
            for (File f : dirty) {
                f.delete();
            }
        }
    }

    public static final class Snapshot {
        private final File[] files;

        Snapshot(File[] files) {
            this.files = files;
        }

        public InputStream getInputStream(int index) throws FileNotFoundException {
            return new FileInputStream(files[index]);
        }
    }
}
