/*
 * Finds the app's data, cache and code sizes in bytes, caching the result in the static
 * cachedStats. On API 26 and above it asks StorageStatsManager for the app's uid. If no stats are
 * available at all, it walks the data, cache and external directories with calculateDirSize. A
 * later call with fromCache true returns the cached object without querying again.
 */
package com.meituan.android.cipstoragemetrics;

import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;

import com.meituan.android.common.metricx.utils.XLog;

import java.io.File;

public final class StorageStatsUtil {
    private static final String TAG = "FileMetricsUtil";
    public static AppStorageStats cachedStats;

    public static AppStorageStats getAppStorageStats(Application ctx) {
        return queryAppStorageStats(ctx, true);
    }

    // 获取应用存储分布信息，优先从系统API获取，fallback到递归方式
    public static AppStorageStats queryAppStorageStats(Context context, boolean fromCache) {
        // With fromCache false, a failed system query still leaves any earlier cachedStats in
        // place, and that earlier result is returned.
        if (cachedStats != null && fromCache) {
            return cachedStats;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            StorageStats stats = null;
            try {
                stats = storageStatsManager.queryStatsForUid(
                        storageManager.getUuidForPath(context.getFilesDir()),
                        context.getApplicationInfo().uid
                );
            } catch (Exception e) {
            }
            if (stats != null) {
                cachedStats = new AppStorageStats();
                cachedStats.dataBytes = stats.getDataBytes();
                cachedStats.cacheBytes = stats.getCacheBytes();
                cachedStats.appBytes = stats.getAppBytes();
            }
        }

        // The directory walk runs only when nothing has been cached; it leaves appBytes at 0.
        if (cachedStats == null) {
            long dataBytesFromDataDir = calculateDirSize(getDataDir(context));
            long cacheBytesFromDataDir = calculateDirSize(context.getCacheDir());
            // 外部cache目录的上级目录
            File file = context.getExternalCacheDir();
            long cacheBytesFromExtern = calculateDirSize((null != file) ? file.getParentFile() : null);
            cachedStats = new AppStorageStats();
            // External storage is counted through the parent of the external cache directory,
            // which is 0 when none is available.
            cachedStats.dataBytes = dataBytesFromDataDir + cacheBytesFromExtern;
            cachedStats.cacheBytes = cacheBytesFromDataDir;
        }
        XLog.i(TAG, "getAppStorageStats dataBytes:", cachedStats.dataBytes, "，cacheBytes:", cachedStats.cacheBytes);
        return cachedStats;
    }

    public static File getDataDir(Context context) {
        return context.getDataDir();
    }

    /**
     * 递归的计算文件(夹)的总大小
     */
    public static long calculateDirSize(File pFile) {
        long totalSize = 0;
        // A null or missing path counts as 0, and a plain file counts as its length.
        if (pFile == null || !pFile.exists()) return totalSize;
        if (pFile.isFile()) {
            return pFile.length();
        }
        File[] subFiles = pFile.listFiles();
        // A directory with no listable children counts as 0, without even its own entry size;
        // otherwise its own length is added to the sum over its children.
        if (subFiles == null || subFiles.length < 1) return totalSize;
        totalSize += pFile.length();
        for (File subFile : subFiles) {
            totalSize += calculateDirSize(subFile);
        }
        return totalSize;
    }

    /**
     * A plain holder for the three byte counts; each count stays 0 unless the query path sets it.
     */
    public static final class AppStorageStats {
        public long appBytes; // 应用程序大小
        public long dataBytes;       // 应用自身文件总大小
        public long cacheBytes;    // 应用缓存大小
    }
}
