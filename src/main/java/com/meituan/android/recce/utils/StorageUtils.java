/*
 * Reports the contents of three CipStorage directories as JSON, and wraps simple flag and string
 * storage in the "pay_recce_storage_channel" store. getStorageInfo trims paths to the part after
 * the app's package directory. It lists every file under each directory with listFilesRecursive
 * and records each file's size and its time from getFileTime. All helpers share the one static
 * dateFormat.
 */
package com.meituan.android.recce.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public final class StorageUtils {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.CHINA);

    public static String getStorageInfo(Context context) {
        File cacheDir = CipStorage.getStorageDir(context, "ddload", "wasai", StorageScope.NEITHER);
        File storageDir = CipStorage.getStorageDir(context, "jinrong_wasai", null, StorageScope.BOTH);
        File bootOpenDir = CipStorage.getStorageDir(context, "ddload", "jinrong_wasai", StorageScope.NEITHER);
        JSONObject jsonObject = new JSONObject();
        // Each sanitized directory name maps to an object of "relative path": "length@time"
        // entries plus a "size" entry with the total bytes and the directory's own time. "dataDir"
        // holds the root, and the last directory's root wins.
        for (File file : Arrays.asList(cacheDir, storageDir, bootOpenDir)) {
            JSONObject info = new JSONObject();
            long totalSize = 0;

            String updateTime = getFileTime(file);

            String rootDir = "";
            String dirName;
            try {
                String absolutePath = file.getCanonicalPath();
                String packageName = context.getPackageName();
                // Example with package "a.b": path "/data/a.b/files/x" gives rootDir "_data_a_b"
                // and dirName "_files_x". If the package is not in the path, lastIndexOf gives -1
                // and substring throws. rootDir then stays "" and dirName becomes "__", so two
                // such directories overwrite each other's entry.
                int index = absolutePath.lastIndexOf(packageName);
                rootDir = absolutePath.substring(0, index) + packageName;
                rootDir = sanitizePath(rootDir);
                dirName = sanitizePath(absolutePath).replace(rootDir, "");
            } catch (Exception e) {
                dirName = "__";
            }

            // A missing directory still gets an entry, with size 0.
            if (file.exists()) {
                for (File childFile : listFilesRecursive(file)) {
                    try {
                        // The file key is the sanitized path with the root and directory parts
                        // removed. The file's length still counts toward the total when the put
                        // fails.
                        String fileName = sanitizePath(childFile.getCanonicalPath()).replace(rootDir, "").replace(dirName, "");
                        info.put(fileName, childFile.length() + "@" + getFileTime(childFile));
                    } catch (Exception ignore) {
                    }
                    totalSize += childFile.length();
                }
            }
            try {
                info.put("size", totalSize + "@" + updateTime);
                jsonObject.put(dirName, info);
                jsonObject.put("dataDir", rootDir);
            } catch (Exception ignore) {
            }
        }
        return jsonObject.toString();
    }

    /**
     * 获取路径下所有文件
     */
    public static ArrayList<File> listFilesRecursive(File file) {
        ArrayList<File> fileList = new ArrayList<>();
        // listFiles returns null for a non-directory or unreadable path, which gives an empty
        // list.
        File[] list = file.listFiles();
        if (list == null) {
            return fileList;
        }
        for (File childFile : list) {
            // Anything that is not a regular file is descended into as a directory.
            if (childFile.isFile()) {
                fileList.add(childFile);
            } else {
                fileList.addAll(listFilesRecursive((childFile)));
            }
        }
        return fileList;
    }

    public static String sanitizePath(String path) {
        // Both "/" and "." become "_", so "a/b.c" becomes "a_b_c". Null or empty gives "".
        return TextUtils.isEmpty(path) ? "" : path.replace("/", "_").replace(".", "_");
    }

    public static void putStorageFlag(Context context, String key) {
        // Every storage helper uses the same "pay_recce_storage_channel" store, and missing keys
        // read as "" or false.
        CipStorage.getStorageCenter(context, "pay_recce_storage_channel").setBoolean(key, true);
    }

    public static void putStorageString(Context context, String key, String value) {
        CipStorage.getStorageCenter(context, "pay_recce_storage_channel").setString(key, value);
    }

    public static String getStorageString(Context context, String key) {
        return CipStorage.getStorageCenter(context, "pay_recce_storage_channel").getString(key, "");
    }

    public static boolean getStorageBoolean(Context context, String key) {
        return CipStorage.getStorageCenter(context, "pay_recce_storage_channel").getBoolean(key, false);
    }

    public static void removeStorageKey(Context context, String key) {
        CipStorage.getStorageCenter(context, "pay_recce_storage_channel").remove(key);
    }

    public static String getFileTime(File file) {
        // Creation time is read only on API 26 and later, where java.nio.file exists. Earlier
        // versions and failed reads fall back to lastModified, which is 0 for a missing file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Path path = file.toPath();
                BasicFileAttributes attributes = Files.readAttributes(path, BasicFileAttributes.class);
                return dateFormat.format(new Date(attributes.creationTime().toMillis()));
            } catch (Exception ignore) {
            }
        }
        return dateFormat.format(new Date(file.lastModified()));
    }
}
