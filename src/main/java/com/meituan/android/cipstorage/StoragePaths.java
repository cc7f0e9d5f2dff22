package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;

/**
 * Where the storage keeps its files: under the app's files directory for the storage scopes,
 * under its cache directory otherwise, and for user scopes within the current user's part. The
 * channels lie in cips/common, as the first commit's fixed paths name them; the idle clean-up
 * (CacheCleanTask) ages everything under the parent of that path, so the key-value files lie
 * outside it, in mmkv.
 */
public final class StoragePaths {
    public static volatile Context appContext;
    /** The part of the user scopes: the storage keeps one user's data at a time. */
    public static final String USER_KEY = "user";

    private StoragePaths() {
    }

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    static Context context() {
        return appContext;
    }

    /** The app's files (true) or cache (false) directory. */
    private static File appDir(boolean storage) {
        Context c = context();
        return storage ? c.getFilesDir() : c.getCacheDir();
    }

    /** The base directory: files (true) or cache (false). */
    public static String getPath(boolean storage) {
        return new File(appDir(storage), "cips/common").getPath();
    }

    public static String resolveRoot(String name, StorageScope scope) {
        StorageScope s = scope == null ? StorageScope.DEFAULT : scope;
        return new File(appDir(s.isStorage), "mmkv").getPath();
    }

    public static String resolveKeyPrefix(String name, StorageScope scope) {
        return name;
    }

    public static String resolveValuePrefix(String name, StorageScope scope) {
        return scope != null && scope.isUserRelated ? USER_KEY + ":" : "";
    }

    public static String getKVFilePath(String channel, StorageScope scope) {
        return new File(resolveRoot(channel, scope), resolveKeyPrefix(channel, scope) + ".kv").getPath();
    }

    /** The directory of a channel, and of sub within it, created when missing. */
    public static File getChannelDir(Context context, String channel, String sub, StorageScope scope) {
        init(context);
        StorageScope s = scope == null ? StorageScope.DEFAULT : scope;
        File dir = new File(getPath(s.isStorage), channel);
        if (s.isUserRelated) {
            dir = new File(dir, USER_KEY);
        }
        if (sub != null && !sub.isEmpty()) {
            dir = new File(dir, sub);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static long computeSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += computeSize(child);
            }
        }
        return size;
    }

    public static long sizeOfDir(File dir) {
        return computeSize(dir);
    }

    public static long getSize(File file) {
        return computeSize(file);
    }
}
