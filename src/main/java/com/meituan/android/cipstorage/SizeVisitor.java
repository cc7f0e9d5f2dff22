package com.meituan.android.cipstorage;

import java.io.File;

/**
 * The cache cleaner's age pass over a walk: each file not accessed for longer than the cleaner's
 * cleanMinInterval is deleted unless it or a directory above it is excluded. Deleted bytes add to
 * deletedSize[0], bytes that stay to keptSize[0].
 */
public final class SizeVisitor extends FileUtils2.FileVisitor2 {
    public final CacheCleanTask.CacheCleaner cleaner;
    public final long[] keptSize;
    public final long[] deletedSize;
    // The outermost excluded entry of the walk so far; everything below it is kept.
    private File excludedRoot;

    public SizeVisitor(CacheCleanTask.CacheCleaner cleaner, long[] keptSize, long[] deletedSize) {
        this.cleaner = cleaner;
        this.keptSize = keptSize;
        this.deletedSize = deletedSize;
    }

    @Override
    public final void onEnter(File file) {
        if (excludedRoot == null && FileUtils2.isInList(file, cleaner.excludedNames)) {
            excludedRoot = file;
        }
        if (!file.isFile()) {
            return;
        }
        long length = file.length();
        // startTime and cleanMinInterval are in seconds.
        long age = cleaner.startTime - DioAccessTracker.getLastAccessTimeMillis(file) / 1000;
        if (excludedRoot == null && age > cleaner.cleanMinInterval && file.delete()) {
            deletedSize[0] += length;
        } else {
            keptSize[0] += length;
        }
    }

    @Override
    public final void onLeave(File file, long j, int i, String str) {
        if (file.equals(excludedRoot)) {
            excludedRoot = null;
        }
    }
}
