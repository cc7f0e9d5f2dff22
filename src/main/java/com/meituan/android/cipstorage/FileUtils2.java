/*
 * File-tree helpers for the storage cleaners and scanners. sizeOfFiltered deletes accepted entries
 * depth-first and sums the bytes freed; sizeOf, sizeExcluding and deletePath call it with an
 * accept-all filter, a NotInListFilter or a path string. walkTree visits a tree with a
 * FileVisitor2, calling onEnter before an entry's children and onLeave after them with the subtree
 * size, depth and relative path; walk starts it at depth 0.
 */
package com.meituan.android.cipstorage;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

public final class FileUtils2 {
    /**
     * Filter that accepts everything, so passing it to sizeOfFiltered deletes a whole tree.
     */
    public static final FileFilter2 acceptAll = new FileFilter2() {
        @Override
        public final boolean accept(File file) {
            return true;
        }
    };

    // The WebView cache directory itself is kept.
    public static void deleteFile(File file) {
        if (!file.getAbsolutePath().endsWith("/cache/WebView")) {
            file.delete();
        }
    }

    /**
     * Despite the name, this removes every file and directory under file through sizeOfFiltered
     * and returns the bytes freed.
     */
    public static long sizeOf(File file) {
        return sizeOfFiltered(file, acceptAll);
    }

    // Deletes every accepted file below the given one and returns the number of bytes freed.
    public static long sizeOfFiltered(File file, FileFilter2 fileFilter) {
        long j = 0L;
        // A null, missing or rejected entry yields 0 and is left alone; a rejected directory is
        // not descended, so nothing below it is touched.
        if (file != null && file.exists() && fileFilter.accept(file)) {
            if (file.isFile()) {
                long length = file.length();
                // The length is read before deleting because the file is gone afterwards; a failed
                // delete counts 0 bytes.
                return file.delete() ? length : j;
            }
            if (file.isDirectory()) {
                // On API 26+ entries are streamed through NIO instead of building the full name
                // array with File.list.
                if (Build.VERSION.SDK_INT >= 26) {
                    try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(file.toPath())) {
                        for (Path path : directoryStream) {
                            j += sizeOfFiltered(path.toFile(), fileFilter);
                        }
                    } catch (Throwable th) {
                        // A listing error returns the bytes freed so far and skips deleting this
                        // directory itself.
                        return j;
                    }
                } else {
                    String[] list = file.list();
                    if (list != null) {
                        for (String str : list) {
                            j += sizeOfFiltered(new File(file, str), fileFilter);
                        }
                    }
                }
                // Children go first so the directory is empty when deleted; if a child was
                // rejected or failed, File.delete leaves the non-empty directory in place.
                deleteFile(file);
            }
        }
        return j;
    }

    /**
     * Deletes everything except entries whose canonical path is in list; an excluded directory
     * keeps its whole subtree.
     */
    public static long sizeExcluding(File file, ArrayList list) {
        return sizeOfFiltered(file, new NotInListFilter(list));
    }

    /**
     * Post-order walk: a directory's size is the sum of the files below it. i is the depth and str
     * the path relative to the root, e.g. root "" at depth 0, then child "a", then grandchild
     * "a/b".
     */
    public static long walkTree(File file, FileVisitor2 fileVisitor, int i, String str) {
        long j = 0L;
        if (file.exists()) {
            fileVisitor.onEnter(file);
            if (file.isFile()) {
                j = file.length();
            }
            if (file.isDirectory()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(file.toPath())) {
                        for (Path path : directoryStream) {
                            File file2 = path.toFile();
                            int depth = i + 1;
                            String name = file2.getName();
                            if (!TextUtils.isEmpty(str)) {
                                name = str + File.separator + name;
                            }
                            j += walkTree(file2, fileVisitor, depth, name);
                        }
                    } catch (Throwable th) {
                        // the directory is still reported with the size counted so far
                    }
                } else {
                    String[] list = file.list();
                    if (list != null) {
                        for (String str2 : list) {
                            long walkTree = walkTree(new File(file, str2), fileVisitor, i + 1, TextUtils.isEmpty(str) ? str2 : str + File.separator + str2);
                            j += walkTree;
                        }
                    }
                }
            }
            // onLeave runs after all children, so the visitor sees the final subtree total; a
            // missing file gets neither callback.
            fileVisitor.onLeave(file, j, i, str);
        }
        return j;
    }

    public static long availableBytes(StatFs statFs) {
        // blockSize is held as a long, so the int block count is widened before multiplying and
        // large volumes don't overflow int.
        long blockSize = statFs.getBlockSize();
        return statFs.getAvailableBlocks() * blockSize;
    }

    public static File resolveStoragePath(String str) {
        if (str == null) {
            return null;
        }
        // Both prefixes are 9 characters long, so "/internal/cache" keeps "/cache" and resolves it
        // under the parent of getFilesDir.
        if (str.startsWith("/internal")) {
            File parentFile = StorageGlobal.appContext.getFilesDir().getParentFile();
            return new File(parentFile, str.substring(9));
        }
        if (str.startsWith("/external")) {
            File externalCacheDir = StorageGlobal.appContext.getExternalCacheDir();
            // With no external cache directory the parent is null, and File then treats the
            // remainder, e.g. "/cache", as a plain path.
            File parentFile = externalCacheDir != null ? externalCacheDir.getParentFile() : null;
            return new File(parentFile, str.substring(9));
        }
        return null;
    }

    public static long totalBytes(StatFs statFs) {
        return (long) statFs.getBlockSize() * statFs.getBlockCount();
    }

    /**
     * Compares canonical paths, so symlinks and ".." segments match; any error during
     * canonicalisation yields false.
     */
    public static boolean isInList(File file, ArrayList list) {
        if (list != null && file != null) {
            try {
                String canonicalPath = file.getCanonicalPath();
                for (String path : (ArrayList<String>) list) {
                    if (new File(path).getCanonicalPath().equals(canonicalPath)) {
                        return true;
                    }
                }
            } catch (Throwable unused) {
            }
        }
        return false;
    }

    /**
     * Deletes the whole tree at the path and discards the byte count.
     */
    public static void deletePath(String str) {
        if (str != null) {
            sizeOf(new File(str));
        }
    }

    public static void walkWithListener(File file, StorageScan.Listener listener) {
        walk(file, new SizeReportVisitor(listener));
    }

    public static void walk(File file, FileVisitor2 fileVisitor) {
        walkTree(file, fileVisitor, 0, "");
    }

    public static class FileVisitor2 {
        public void onEnter(File file) {
        }

        public void onLeave(File file, long j, int i, String str) {
            throw null;
        }
    }

    public interface FileFilter2 {
        boolean accept(File file);
    }
}
