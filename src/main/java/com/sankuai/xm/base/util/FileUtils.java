package com.sankuai.xm.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the IM SDK: whether a path names an existing file, its size and extension, the
 * file path behind a file or media content uri, and deleting (also by age) and copying files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The length of the file in bytes, 0 when there is none.
     */
    public static long getSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0L;
    }

    /**
     * The part of the file name after its last dot; empty when the name has none.
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1);
    }

    /**
     * The path of a file uri, or the data column of a content uri; null when the uri names no
     * file on the device.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || context == null) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /**
     * Removes the file at path; false when there was none or it could not be removed.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Removes the files under dir (its subdirectories too) last changed before time, in
     * milliseconds since 1970; directories stay.
     */
    public static void deleteOlderThan(long time, File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteOlderThan(time, file);
            } else if (file.lastModified() < time) {
                file.delete();
            }
        }
    }

    /**
     * Copies the file at src to dst (made with its directory, replaced when it stands); false
     * when src is no file or the copy fails.
     */
    public static boolean copyFile(String src, String dst) {
        return !TextUtils.isEmpty(src) && !TextUtils.isEmpty(dst) && com.sankuai.common.utils.FileUtils.copyFile(src, dst);
    }
}
