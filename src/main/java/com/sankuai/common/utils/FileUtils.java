/*
 * Static helpers that take paths or Files and report failure by a false, null or -1 result, or
 * silently, instead of throwing. copyFile and moveFile create the destination's parent directories
 * first. moveFile falls back to copyFile plus deleteFile when a rename fails.
 */
package com.sankuai.common.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * File helpers by path.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static void createFolder(String path) {
        if (path != null) {
            new File(path).mkdirs();
        }
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /**
     * Children are deleted before their directory because a non-empty directory cannot be deleted;
     * for a plain file listFiles gives null and only the file itself goes. Failed deletes are
     * ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static boolean copyFile(String from, String to) {
        File src = new File(from);
        // Directories and missing sources are refused, since only one file's bytes are copied.
        if (!src.isFile()) {
            return false;
        }
        File dst = new File(to);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        // Opening the destination truncates any existing file, and both streams close even when
        // the copy throws.
        try (FileInputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dst)) {
            IOUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean moveFile(String from, String to) {
        File dst = new File(to);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        // A rename fails, for example, across file systems; the source is then deleted only after
        // the copy succeeded.
        if (new File(from).renameTo(dst)) {
            return true;
        }
        if (copyFile(from, to)) {
            deleteFile(from);
            return true;
        }
        return false;
    }

    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(File file, String content, boolean append) {
        if (file == null) {
            return;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            // With append false, a null content truncates the file to empty.
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the caller reads back what was written
        }
    }

    public static long getAvailableInternalMemorySize() {
        return available(Environment.getDataDirectory());
    }

    public static long getAvailableExternalMemorySize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1;
        }
        return available(Environment.getExternalStorageDirectory());
    }

    private static long available(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Free space in bytes is free blocks times block size, so 1000 blocks of 4096 bytes
            // give 4,096,000; a path that StatFs rejects gives -1.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }
}
