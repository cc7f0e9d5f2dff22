/*
 * Idle task that runs configured cache cleanups. execute first triggers active cleaning for each
 * enabled entry of the "activeLRUConfig" option, then walks the strategy map. A positive LRU
 * strategy runs cleanOneDepthLru on that directory, while zero or negative ones go to
 * CacheCleanTask.CacheCleaner after three codes are remapped. cleanOneDepthLru looks only at the
 * directory's direct children. It picks entries in the order the candidate set yields them until
 * the total fits the configured maximum, then sums the picked paths with FileUtils2.sizeOf and
 * reports a positive total through CipsGlobals.reportCleanSize.
 */
package com.meituan.android.cipstorage;

import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;

public final class LruCleanTask extends IdleTaskManager.IdleTask {
    public static void cleanOneDepthLru(String str, CIPSStrategy.LRUConfig lRUConfig) {
        List<String> list;
        // Sets the config's strategy to 4 on every call, overwriting the positive value that
        // execute checked.
        lRUConfig.strategy = 4;
        File databaseDirectory = new File(str);
        if (!databaseDirectory.exists() || !databaseDirectory.isDirectory()) {
            XLog.i("CIPSLRUCleanTask", "recordLruMaxSizeCleanOneDepth rootFile不存在或不是目录:", str);
            list = null;
        } else {
            File[] listFiles = databaseDirectory.listFiles();
            if (listFiles == null || listFiles.length <= 0) {
                XLog.i("CIPSLRUCleanTask", "recordLruMaxSizeCleanOneDepth rootFile目录下没有文件:", str);
                list = null;
            } else {
                TreeSet treeSet = new TreeSet();
                long j = 0;
                // Every child counts toward the total, but only children passing the whitelist
                // check become candidates. The loop below can therefore run out of candidates
                // while the total is still over the limit.
                for (File file : listFiles) {
                    long computeSize = StoragePaths.computeSize(file);
                    j += computeSize;
                    if (com.google.android.datatransport.cct.d.a(lRUConfig.whitelist, file, false)) {
                        CacheCleanTask.CacheCleaner.FileEntry fileEntry = new CacheCleanTask.CacheCleaner.FileEntry(DioAccessTracker.getLastAccessTimeMillis(file), file);
                        fileEntry.weight = computeSize;
                        treeSet.add(fileEntry);
                    }
                }
                ArrayList arrayList = new ArrayList();
                // maxSize is in megabytes, so 10 gives 10485760 bytes. Take children totalling 15
                // MB with candidates yielded as 3 MB then 4 MB: the loop takes both and stops at 8
                // MB.
                long j2 = lRUConfig.maxSize * 1048576L;
                // Drop the least recently used entries until the directory fits into maxSize.
                while (j > j2) {
                    CacheCleanTask.CacheCleaner.FileEntry fileEntry2 = (CacheCleanTask.CacheCleaner.FileEntry) treeSet.pollFirst();
                    if (fileEntry2 == null) {
                        break;
                    }
                    j -= fileEntry2.weight;
                    arrayList.add(fileEntry2.file.getAbsolutePath());
                }
                // Taking no candidate means the directory already fit or had no candidates, so
                // nothing is reported.
                if (arrayList.isEmpty()) {
                    XLog.i("CIPSLRUCleanTask", "recordLruMaxSizeCleanOneDepth 该目录下的文件总大小小于maxSize:", Integer.valueOf(lRUConfig.maxSize), "不记录:", str);
                    list = null;
                } else {
                    list = arrayList;
                }
            }
        }
        if (list != null) {
            XLog.i("CIPSLRUCleanTask", " lruCleanFiles:", list);
            long j3 = 0;
            for (String str2 : list) {
                j3 += FileUtils2.sizeOf(new File(str2));
            }
            // The report is sent only when the picked paths still measure more than zero bytes.
            // The map carries the three user-state flags, the directory path mapped to that size,
            // and the completion time.
            if (j3 > 0) {
                HashMap hashMap = new HashMap();
                hashMap.put("lfls", Long.valueOf(CIPSStrategy.isLowFreqLowStorageUser() ? 1L : 0L));
                hashMap.put("lfls_trans", Long.valueOf(CIPSStrategy.isLowFreqAndStorageTrans() ? 1L : 0L));
                hashMap.put("isLowStorage", Long.valueOf(CIPSStrategy.isLowStorage() ? 1L : 0L));
                hashMap.put(str, Long.valueOf(j3));
                hashMap.put("completeTime", Long.valueOf(System.currentTimeMillis()));
                XLog.i("CIPSLRUCleanTask", "backgroundLruMaxSizeClean 后台清理完成，detail:", hashMap);
                CipsGlobals.reportCleanSize(j3, "cache", hashMap);
                return;
            }
            XLog.i("CIPSLRUCleanTask", "backgroundLruMaxSizeClean totalDeleteSize为0，该目录下没有文件:", str);
        }
    }

    @Override // com.meituan.android.cipstorage.IdleTaskManager.IdleTask
    public final void execute(StrategyConfig.DefaultStrategyConfig taskContext) {
        CIPSStrategy.LRUConfig baseLRUConfig;
        JSONObject jSONObject = (JSONObject) taskContext.getOption(new JSONObject(), "activeLRUConfig");
        if (jSONObject != null && jSONObject.length() > 0) {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject optJSONObject = jSONObject.optJSONObject(next);
                // Only entries whose object has "enable" set to true trigger a clean; other
                // entries and non-object values are ignored.
                if (optJSONObject != null && optJSONObject.optBoolean("enable", false)) {
                    CIPSStrategy.triggerActiveClean(next, "idleTask", null);
                }
            }
        }
        Map<String, StrategyConfig.CleanPolicy> strategies = taskContext.getStrategies();
        if (strategies != null && strategies.size() > 0) {
            for (Map.Entry<String, StrategyConfig.CleanPolicy> entry : strategies.entrySet()) {
                String key = entry.getKey();
                StrategyConfig.CleanPolicy value = entry.getValue();
                // Entries with an empty key or no derived LRU config are skipped.
                if (!TextUtils.isEmpty(key) && (baseLRUConfig = CIPSStrategy.getBaseLRUConfig(value)) != null) {
                    int i = baseLRUConfig.strategy;
                    if (i > 0) {
                        cleanOneDepthLru(key, baseLRUConfig);
                    } else {
                        // The codes -1004, -1005 and -1006 are rewritten to 4, 5 and 6. Any other
                        // non-positive code reaches CacheCleaner unchanged.
                        if (i == -1004) {
                            baseLRUConfig.strategy = 4;
                        } else if (i == -1005) {
                            baseLRUConfig.strategy = 5;
                        } else if (i == -1006) {
                            baseLRUConfig.strategy = 6;
                        }
                        new CacheCleanTask.CacheCleaner(key, baseLRUConfig, this).startClean(true);
                    }
                }
            }
        }
    }

    @Override // com.meituan.android.cipstorage.IdleTaskManager.IdleTask
    public final long getInterval() {
        return 43200L;
    }

    @Override // com.meituan.android.cipstorage.IdleTaskManager.IdleTask
    public final String getName() {
        return "clean.lru";
    }

    @Override // com.meituan.android.cipstorage.IdleTaskManager.IdleTask
    public final boolean isEnabled(StrategyConfig.DefaultStrategyConfig taskContext) {
        return true;
    }
}
