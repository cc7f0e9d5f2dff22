package com.sankuai.waimai.mach.manager_new.common;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File work of the bundle store: sizes, deletion, the temp and unzip directories, and reading
 * bundles packed as zip files.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** Copies to the end of the input and returns the number of bytes copied. */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        out.flush();
        return total;
    }

    /** Makes the directory with its parents; true when it exists afterwards. */
    public static boolean createFile(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Deletes a file, or a directory with everything under it. */
    public static void deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }

    /** The total size of the files under dir, or of dir itself when it is a file. */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    /** Where downloads wait before they are unpacked. */
    public static File getTempDir(Context context) {
        File dir = new File(context.getCacheDir(), "mach_pro_temp");
        createFile(dir);
        return dir;
    }

    /** Where a downloaded bundle is unpacked before it moves into the bundle store. */
    public static String getUnzipDir(Context context) {
        File dir = new File(context.getCacheDir(), "mach_pro_unzip");
        createFile(dir);
        return dir.getAbsolutePath();
    }

    /**
     * Unpacks zipFile into targetDir, replacing what was there. Entries that would land outside
     * targetDir are refused, and the whole unpack then fails.
     */
    public static boolean unzipBundle(File zipFile, String targetDir, String bundleId) {
        File target = new File(targetDir);
        deleteFiles(target);
        if (!createFile(target)) {
            CommonUtils.logSdk("unzip failed, no target dir | " + bundleId);
            return false;
        }
        ZipInputStream zip = null;
        try {
            String root = target.getCanonicalPath() + File.separator;
            zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    createFile(out);
                    continue;
                }
                createFile(out.getParentFile());
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    copyStream(zip, fos);
                } finally {
                    closeQuietly(fos);
                }
            }
            return true;
        } catch (IOException e) {
            CommonUtils.logSdk("unzip failed | " + bundleId + " | " + e.getMessage());
            deleteFiles(target);
            return false;
        } finally {
            closeQuietly(zip);
        }
    }

    /**
     * The first entry of the zip at path, ready to read; null when the zip is missing or empty.
     * The caller closes it.
     */
    public static InputStream openZipStream(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
            ZipEntry entry = zip.getNextEntry();
            while (entry != null && entry.isDirectory()) {
                entry = zip.getNextEntry();
            }
            if (entry != null) {
                return zip;
            }
        } catch (IOException e) {
            CommonUtils.logSdk("openZipStream failed | " + path + " | " + e.getMessage());
        }
        closeQuietly(zip);
        return null;
    }

    /** The text of the first entry of the zip at path, or null. */
    public static String readZipText(String path) {
        InputStream in = openZipStream(path);
        if (in == null) {
            return null;
        }
        try {
            return StreamUtils.readStreamToString(in);
        } catch (IOException e) {
            CommonUtils.logSdk("readZipText failed | " + path + " | " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
