/*
 * Walks a cache directory tree, adding byte counts into long arrays and SparseLongArray histograms
 * that the caller supplies and reads once the walk ends. Protected directories are sized whole and
 * their subtrees skipped, and so are directories modified within the hour before
 * DioCleanerManager.startTime; other directories are descended into. Each visited file feeds the
 * totals and histograms. When deleteEnabled is set and the file is old and unprotected, it is also
 * either tallied in deletedSizes or queued in candidateFiles. Once a directory's children are
 * done, an empty unprotected directory is passed to FileUtils2.deleteFile.
 */
package com.meituan.android.cipstorage;

import android.util.SparseLongArray;

import com.meituan.android.common.metricx.utils.XLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;
import java.util.TreeSet;

public final class CacheFileScanner implements FileVisitor {
    public final CacheCleaner cleaner;
    public final String rootPath;
    public final List protectedPaths;
    /**
     * Each long[] is used only at index 0, as a running byte sum shared with the caller.
     */
    public final long[] otherSizes;
    public final long[] totalSizes;
    public final long[] recentSizes;
    public final SparseLongArray accessAgeHistogram;
    public final boolean deleteEnabled;
    public final int maxAccessDays;
    public final long[] deletedSizes;
    public final TreeSet candidateFiles;
    public final SparseLongArray modifiedAgeHistogram;

    public CacheFileScanner(CacheCleaner cacheCleaner, String str, List list, long[] jArr, long[] jArr2, long[] jArr3, SparseLongArray sparseLongArray, boolean z, int i, long[] jArr4, TreeSet treeSet, SparseLongArray sparseLongArray2) {
        this.cleaner = cacheCleaner;
        this.rootPath = str;
        this.protectedPaths = list;
        this.otherSizes = jArr;
        this.totalSizes = jArr2;
        this.recentSizes = jArr3;
        this.accessAgeHistogram = sparseLongArray;
        this.deleteEnabled = z;
        this.maxAccessDays = i;
        this.deletedSizes = jArr4;
        this.candidateFiles = treeSet;
        this.modifiedAgeHistogram = sparseLongArray2;
    }

    @Override // java.nio.file.FileVisitor
    public final FileVisitResult postVisitDirectory(Object dir, IOException exc) throws IOException {
        File file = ((Path) dir).toFile();
        // A null list() result leaves the directory alone. Files.walkFileTree does not call this
        // method for subtrees skipped in preVisitDirectory.
        if (CacheCleaner.isNotWhitelisted(rootPath, protectedPaths, file)) {
            String[] list = file.list();
            if (list != null && list.length == 0) {
                FileUtils2.deleteFile(file);
            }
        }
        return FileVisitResult.CONTINUE;
    }

    @Override // java.nio.file.FileVisitor
    public final FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes attrs) throws IOException {
        File file = ((Path) dir).toFile();
        if (!CacheCleaner.isNotWhitelisted(rootPath, protectedPaths, file)) {
            long computeSize = StoragePaths.computeSize(file);
            long[] jArr = this.otherSizes;
            jArr[0] = jArr[0] + computeSize;
            long[] jArr2 = this.totalSizes;
            jArr2[0] = jArr2[0] + computeSize;
            return FileVisitResult.SKIP_SUBTREE;
        } else {
            // 3600000 ms is one hour. Older directories are walked file by file, and newer ones
            // are counted whole as recent.
            if (attrs.lastModifiedTime().toMillis() <= DioCleanerManager.startTime - 3600000L) {
                return FileVisitResult.CONTINUE;
            }
            long computeSize2 = StoragePaths.computeSize(file);
            long[] jArr3 = this.recentSizes;
            jArr3[0] = jArr3[0] + computeSize2;
            long[] jArr4 = this.totalSizes;
            jArr4[0] = jArr4[0] + computeSize2;
            return FileVisitResult.SKIP_SUBTREE;
        }
    }

    @Override // java.nio.file.FileVisitor
    public final FileVisitResult visitFile(Object file, BasicFileAttributes attrs) throws IOException {
        Path path = (Path) file;
        long millis = attrs.lastAccessTime().toMillis();
        // Age runs from the later of the last access and cleaner.firstAccessTime. When
        // firstAccessTime is zero or less it runs from now, which gives age 0. For example, a file
        // accessed 10 days ago with firstAccessTime 40 days ago gives age 10.
        long j = this.cleaner.firstAccessTime;
        if (j <= 0) {
            j = System.currentTimeMillis();
        } else if (millis >= j) {
            j = millis;
        }
        int currentTimeMillis = (int) ((System.currentTimeMillis() - j) / 86400000L);
        long size = attrs.size();
        long[] jArr = this.totalSizes;
        jArr[0] = jArr[0] + size;
        // Ages above 30 share bucket 31, so 45 days lands in bucket 31.
        int accessBucket = currentTimeMillis > 30 ? 31 : currentTimeMillis;
        this.accessAgeHistogram.put(accessBucket, this.accessAgeHistogram.get(accessBucket, 0L) + size);
        if (this.deleteEnabled && millis < DioCleanerManager.startTime - 3600000L && CacheCleaner.isNotWhitelisted(this.rootPath, this.protectedPaths, path.toFile())) {
            // At or past maxAccessDays the size goes to deletedSizes. Younger files are queued
            // only when candidateFiles is non-null.
            if (currentTimeMillis >= this.maxAccessDays) {
                XLog.i("MgcCacheCleaner", "visitFile delete file:", path.toString());
                FileUtils2.sizeOf(path.toFile());
                long[] jArr2 = this.deletedSizes;
                jArr2[0] = jArr2[0] + size;
            } else {
                TreeSet treeSet = this.candidateFiles;
                if (treeSet != null) {
                    treeSet.add(new CacheCleaner.TimedFile(millis, size, path.toFile()));
                }
            }
        }
        // 2592000000 ms is 30 days. A file modified 400 days ago gives 13 and one modified 365
        // days ago gives 12, and anything above 12 shares bucket 13.
        int currentTimeMillis2 = (int) ((System.currentTimeMillis() - attrs.lastModifiedTime().toMillis()) / 2592000000L);
        int modifiedBucket = currentTimeMillis2 > 12 ? 13 : currentTimeMillis2;
        this.modifiedAgeHistogram.put(modifiedBucket, this.modifiedAgeHistogram.get(modifiedBucket, 0L) + size);
        return FileVisitResult.CONTINUE;
    }

    @Override // java.nio.file.FileVisitor
    public final FileVisitResult visitFileFailed(Object file, IOException exc) throws IOException {
        // Returning CONTINUE lets an unreadable entry be logged without ending the walk.
        XLog.e("MgcCacheCleaner", "visitFileFailed file:", (Path) file, "\uFF0Cerror:", exc.getLocalizedMessage());
        return FileVisitResult.CONTINUE;
    }
}
