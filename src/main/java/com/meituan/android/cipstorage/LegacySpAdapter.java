/*
 * Bridges code written against SharedPreferences to CipStorage. It copies preference files into a
 * CipStorage, moves named files from the app files directory into a CipStorage directory, and
 * wraps a CipStorage with deprecated accessors. The get*2 readers use the CipStorage value when
 * the key is present there. Otherwise they read the same key from a SharedPreferences file, so
 * keys not yet migrated still resolve.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;

public final class LegacySpAdapter {
    public final CipStorage storage;

    public LegacySpAdapter(CipStorage cipStorage) {
        this.storage = cipStorage;
    }

    @Deprecated
    public static LegacySpAdapter of(CipStorage cipStorage) {
        return new LegacySpAdapter(cipStorage);
    }

    public static void migrateSharedPrefs(CipStorage cipStorage, String... strArr) {
        Map<String, ?> all;
        StorageScope storageScope = StorageScope.DEFAULT;
        // Each preference file is opened in private mode (0) through StorageGlobal.appContext, and
        // every entry is copied according to its runtime type. Values of any other type are
        // skipped, and Long and String values go to StorageScope.DEFAULT.
        for (String str : strArr) {
            all = StorageGlobal.appContext.getSharedPreferences(str, 0).getAll();
            if (all != null) {
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof Boolean) {
                        cipStorage.putBoolean(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof Integer) {
                        // The Integer and Double overloads take the value before the key.
                        cipStorage.putInt(((Integer) value).intValue(), key);
                    } else if (value instanceof Long) {
                        cipStorage.putLong(key, ((Long) value).longValue(), storageScope);
                    } else if (value instanceof Float) {
                        cipStorage.putFloat(key, ((Float) value).floatValue());
                    } else if (value instanceof Double) {
                        cipStorage.putDouble(((Double) value).doubleValue(), key);
                    } else if (value instanceof String) {
                        cipStorage.putString(key, (String) value, storageScope);
                    } else if (value instanceof Set) {
                        cipStorage.putStringSet(key, (Set) value);
                    }
                }
            }
        }
    }

    public static boolean moveFiles(Context context, String str, String... strArr) {
        boolean z = false;
        // Returns false when the context is null, the name is empty or no file names are given. It
        // also returns false when the target directory cannot be resolved or created.
        if (context != null && !TextUtils.isEmpty(str) && strArr.length >= 1) {
            File filesDir = context.getFilesDir();
            File resolveDir = CipStorage.resolveDir(context, str, null, StorageScope.STORAGE_ONLY);
            if (resolveDir != null && (resolveDir.exists() || resolveDir.mkdirs())) {
                // A true result means only that the target directory is ready. Missing source
                // files are skipped, and each rename's result is not checked.
                z = true;
                for (String str2 : strArr) {
                    File file = new File(filesDir, str2);
                    if (file.exists()) {
                        file.renameTo(new File(resolveDir, str2));
                    }
                }
            }
        }
        return z;
    }

    @Deprecated
    public final CipStorage getStorage() {
        return this.storage;
    }

    @Deprecated
    public final boolean putInt(int i, String str) {
        return this.storage.putInt(i, str);
    }

    @Deprecated
    public final boolean putLong(long j, String str) {
        return this.storage.putLong(str, j, StorageScope.DEFAULT);
    }

    @Deprecated
    public final boolean putString(String str, String str2) {
        return this.storage.putString(str, str2, StorageScope.DEFAULT);
    }

    @Deprecated
    public final int getInt2(String str, int i) {
        CipStorage cipStorage = this.storage;
        // Falls back to the fixed "request_duration" preferences file. getLong2 and getString2
        // differ: their last argument names the file.
        return cipStorage.contains(str) ? this.storage.getInt(i, str) : StorageGlobal.appContext.getSharedPreferences("request_duration", 0).getInt(str, i);
    }

    @Deprecated
    public final long getLong2(long j, String str, String str2) {
        CipStorage cipStorage = this.storage;
        StorageScope storageScope = StorageScope.DEFAULT;
        return cipStorage.contains(str) ? this.storage.getLong(str, j, storageScope) : StorageGlobal.appContext.getSharedPreferences(str2, 0).getLong(str, j);
    }

    @Deprecated
    public final String getString2(String str, String str2, String str3) {
        CipStorage cipStorage = this.storage;
        StorageScope storageScope = StorageScope.DEFAULT;
        return cipStorage.contains(str) ? this.storage.getString(str, str2, storageScope) : StorageGlobal.appContext.getSharedPreferences(str3, 0).getString(str, str2);
    }
}
