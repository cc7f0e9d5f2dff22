/*
 * Adds the sizes of newly downloaded files to the shared counter CIPSStrategy.requestIdSeq. Once
 * both the counter and the app's data storage pass their thresholds, it triggers an active LRU
 * clean through CIPSStrategy.triggerActiveClean. The "overSizeActiveLRUConfig" option must be
 * present, non-empty and enabled, and the path list non-empty; otherwise run() returns before
 * touching the counter. The counter keeps growing across runs and is reset to zero only when a
 * clean is triggered.
 */
package com.meituan.android.cipstorage;

import com.meituan.android.cipstoragemetrics.StorageStatsUtil;
import com.meituan.android.common.metricx.utils.XLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 下载过程中，磁盘空间大于1.1G时，触发LRU清理
 */

public final class OverSizeCleanTask implements Runnable {

    public final CIPSStrategy.CleanTargets strategy;
    public final String framework;

    public OverSizeCleanTask(CIPSStrategy.CleanTargets cleanTargets, String framework) {
        this.strategy = cleanTargets;
        this.framework = framework;
    }

    @Override
    public final void run() {
        /*
        {
            "enable":true,
            "size":50,
            "whitelist":[]
        }
         */
        JSONObject overSizeActiveLRUConfig = (JSONObject) CipsGlobals.config.getOption(new JSONObject(), "overSizeActiveLRUConfig");

        if (overSizeActiveLRUConfig == null || overSizeActiveLRUConfig.length() <= 0) {
            return;
        }

        boolean enable = overSizeActiveLRUConfig.optBoolean("enable", false);
        if (!enable) {
            return;
        }

        int size = overSizeActiveLRUConfig.optInt("size", 50);
        // The configured size is in MB and is raised to at least 50, so a config of 20 still waits
        // for 50 MB of downloads (52428800 bytes).
        size = Math.max(size, 50);

        ArrayList whitelist = com.google.android.datatransport.cct.d.i(overSizeActiveLRUConfig.optJSONArray("whitelist"));

        ArrayList<CIPSStrategy.FileInfo> paths = strategy.paths;
        if (paths == null || paths.isEmpty()) {
            return;
        }

        for (CIPSStrategy.FileInfo fileInfo : paths) {
            if (fileInfo.size > 0) {
                CIPSStrategy.requestIdSeq.addAndGet(fileInfo.size);
            }
        }

        long currentDownloadSize = CIPSStrategy.requestIdSeq.get();
        if (currentDownloadSize >= size * 1048576L) {
            double totalSize = StorageStatsUtil.queryAppStorageStats(CipsGlobals.appContext, false).dataBytes;
            if (totalSize >= 1.1811160064E9D) {
                // compareAndSet resets the counter only if no other run has added to it since it
                // was read, so runs that saw the same reading trigger one clean between them; a
                // run that loses leaves the counter untouched.
                if (CIPSStrategy.requestIdSeq.compareAndSet(currentDownloadSize, 0)) {
                    CIPSStrategy.triggerActiveClean(framework, "overSize", whitelist);
                    XLog.i("CIPSStrategy", "activeLRUCleanIfOverSize 触发主动清理，currentDownloadSize:", Long.valueOf(currentDownloadSize), "，totalSize:", Double.valueOf(totalSize));
                }
            }
        }

        XLog.i("CIPSStrategy", "activeLRUCleanIfOverSize currentDownloadSize:", Long.valueOf(CIPSStrategy.requestIdSeq.get()));
    }
}
