/*
 * Maps each download URL to files in a download directory, named by the URL's MD5 hex digest plus
 * either the URL's extension for the data file or ".state" for the state file. The path builders
 * report failure as null or an empty string. Small text is written through a temporary file and
 * read back as its first line.
 */
package com.meituan.android.downloadmanager.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.camera.video.e0;

import com.meituan.android.cipstorage.d0;
import com.meituan.android.cipstorage.f0;
import com.meituan.android.downloadmanager.MultiDownloadService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;

public final class DownloadFileUtils {

    /**
     * Swallows IOException so that finally blocks need no nested try, and ignores null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    public static String buildFilePath(String dir, String url) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        File parent = new File(dir);
        // An existing path must be a directory, and a missing one is created; a false from mkdirs
        // also makes the result null.
        boolean isValid = parent.exists() ? (parent.isDirectory()) : parent.mkdirs();
        if (!isValid) {
            // dir is not a directory or could not be created
            dir = null;
        }

        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        // Result is dir, separator, the 32-character digest of url, then the extension, e.g.
        // "<dir>/<digest>.apk" for a URL ending in "/app.apk"; a null url makes md5 throw.
        return new File(dir) + File.separator + md5(url) + getUrlExtension(url);
    }

    /**
     * Uses the same naming scheme under getDownloadDir, but returns "" rather than null when no
     * directory is available.
     */
    public static String getTaskFilePath(MultiDownloadService service, String url) {
        String taskFilePath = getDownloadDir(service);
        if (!TextUtils.isEmpty(taskFilePath)) {
            taskFilePath = e0.b(taskFilePath)
                    .append(File.separator)
                    .append(md5(url))
                    .append(getUrlExtension(url))
                    .toString();
        }
        return taskFilePath;
    }

    public static String getDownloadDir(Context context) {
        if (context != null) {
            boolean mounted = false;
            try {
                mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            } catch (Exception e) {
            }
            if (mounted) {
                File dir = d0.T(context, "download", null, f0.c);
                dir.mkdirs();
                return dir.getAbsolutePath();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Uses the same directory and digest as getTaskFilePath, so a URL's data file and its state
     * file differ only in suffix.
     */
    public static String getStateFilePath(Context context, String url) {
        String taskFilePath = getDownloadDir(context);
        if (!TextUtils.isEmpty(taskFilePath)) {
            taskFilePath = e0.b(taskFilePath)
                    .append(File.separator)
                    .append(md5(url))
                    .append(".state")
                    .toString();
        }
        return taskFilePath;
    }

    /**
     * Returns the text from the last dot up to the end or up to the last '?', but only when that
     * dot comes after the last slash; otherwise returns "".
     */
    public static String getUrlExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result = "";
        int lastSlash = url.lastIndexOf('/');
        int lastDot = url.lastIndexOf('.');
        int lastQuestionMark = url.lastIndexOf('?');
        if (lastQuestionMark != -1 && lastDot > lastQuestionMark) {
            // only look for the extension before the query string
            lastDot = url.lastIndexOf('.', lastQuestionMark);
        }
        if (lastSlash != -1 && lastDot != -1 && lastDot > lastSlash) {
            if (lastQuestionMark == -1) {
                result = url.substring(lastDot, url.length());
            } else {
                result = url.substring(lastDot, lastQuestionMark);
            }
        }
        return result;
    }

    public static <T> boolean isEmpty(final List<T> list) {
        return list == null || list.isEmpty();
    }

    public static String md5(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] messageDigest = digest.digest(url.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // A negative byte gives eight hex digits, e.g. -100 gives "ffffff9c", so only the
                // last two are kept; a one-digit result such as "0" or "a" is padded to "00" or
                // "0a".
                String element = Integer.toHexString(b);
                if (element.length() == 1) {
                    hexString.append('0');
                    hexString.append(element.charAt(element.length() - 1));
                } else {
                    hexString.append(element.substring(element.length() - 2));
                }
            }
            return hexString.toString();

        } catch (Exception e) {
            // Covers a missing MD5 algorithm, a missing UTF-8 charset and a null url, which fails
            // in getBytes.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null when the file is missing, empty or unreadable; read errors are swallowed.
     */
    public static String readFirstLine(File file) {
        String state = null;
        if (!file.exists()) {
            return state;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            state = bufferedReader.readLine();
        } catch (Exception e) {
        } finally {
            if (bufferedReader != null) {
                closeQuietly(bufferedReader);
            }
        }
        return state;
    }

    /**
     * Writes into the file path plus ".temp", then deletes the target and renames the temp file
     * over it, so an empty or null state leaves an empty file in place.
     */
    public static void writeStringAtomically(File file, String state) throws IOException {
        File tempFile = new File(file + ".temp");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        tempFile.createNewFile();
        if (tempFile.exists() && !TextUtils.isEmpty(state)) {
            FileWriter writer = null;
            BufferedWriter bufferedWriter = null;
            try {
                writer = new FileWriter(tempFile);
                bufferedWriter = new BufferedWriter(writer);
                bufferedWriter.write(state);
                bufferedWriter.flush();
                writer.flush();
            } catch (Exception e) {
            } finally {
                closeQuietly(bufferedWriter);
                closeQuietly(writer);
            }
        }
        file.delete();
        tempFile.renameTo(file);
    }
}
