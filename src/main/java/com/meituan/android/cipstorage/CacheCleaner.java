/*
 * Keeps the mini-game cache under the app's data directory within limits and reports what it
 * found. cleanCache picks one of two modes from remote config. The all-cache mode acts once the
 * gameCache and capture-image folders together pass a size limit: it passes each top-level entry
 * that canDeleteCache allows to DioCleanerManager.renameForDeletion, then reports through
 * deleteRenamedFiles. The per-game mode handles each game's "temp" subfolder. It then runs
 * traverseAndClean at most once per 12 hours unless forced, which applies expiry and size-capped
 * LRU rules, prunes cacheList.json and reports statistics. The constructor's flag gates that walk,
 * and timestamps persist in one shared storage instance.
 */
package com.meituan.android.cipstorage;

import android.app.Application;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseLongArray;

import androidx.annotation.RequiresApi;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.cipstoragemetrics.StorageStatsUtil;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.common.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both cleaning modes hang off one instance: it reads the first-access timestamp and the
 * access-time flag once in the constructor and keeps them for every later call.
 */
@RequiresApi(api = 26)
public final class CacheCleaner {
    private static final String TAG = "MgcCacheCleaner";

    public final Application application;
    /**
     * Key-value store holding both the first-access timestamp and the time of the last per-game
     * traversal.
     */
    public final CipStorage storage;
    /**
     * Value captured at construction; it is reported as mcgFirstTime even after the stored copy
     * has been reset to -1.
     */
    public final long firstAccessTime;
    /**
     * When false, cleanCache returns before the 12-hour throttle and traverseAndClean, so only
     * temp-folder handling runs in the per-game mode.
     */
    public final boolean mgcUpdateAtimeEnable;

    /**
     * Seeds the first-access time on the first run. While the flag is off it resets the stored
     * value to -1, so each construction with the flag off records a fresh "now" in the field.
     */
    public CacheCleaner(Application application) {
        this.application = application;
        storage = CipStorage.getInstance(application, "cips.dio.access");
        long ts = storage.getLong("cips.mgc.access_first", -1L);
        // Any non-positive stored value, including the -1 written below, counts as "not set yet"
        // and is replaced by the current wall-clock time.
        if (ts <= 0) {
            ts = System.currentTimeMillis();
            storage.setLong(ts, "cips.mgc.access_first");
        }
        firstAccessTime = ts;
        mgcUpdateAtimeEnable = CipStorage.getInstance(application, "mgc_game_state").getBoolean("mgc_update_atime", false);
        if (!mgcUpdateAtimeEnable) {
            storage.setLong(-1L, "cips.mgc.access_first");
        }
    }


    /**
     * The cleanConfig argument is not passed on; cleanCache reads its own config from CipsGlobals.
     */
    public final void startCleanAsync(StrategyConfig.CleanPolicy cleanConfig, boolean force) {
        com.sankuai.android.jarvis.c.p(new Runnable() {
            @Override
            public void run() {
                // The current priority is saved before it is lowered to background, so the finally
                // block can restore it for whatever runs on this thread next.
                int priority = Process.getThreadPriority(Process.myTid());
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    cleanCache(force);
                } catch (Throwable e) {
                    XLog.e(TAG, "start error:", e.getLocalizedMessage());
                } finally {
                    Process.setThreadPriority(priority);
                }
            }
        }, "mgcCacheClean").start();
    }

    /**
     * When gameCacheAllCleanConfig is enabled, its whole-cache mode replaces the mgcConfig path
     * entirely; the two modes never run in the same call. Returns early if the data directory
     * cannot be resolved.
     */
    public final void cleanCache(boolean force) {
        File dataDir = StorageStatsUtil.getDataDir(application);
        if (dataDir == null) {
            XLog.i(TAG, "start dataDir is null");
            return;
        }
        JSONObject gameCacheAllCleanConfig = (JSONObject) CipsGlobals.config.getOption(new JSONObject(), "gameCacheAllCleanConfig");
        // The size option is in megabytes with a default of 300. With the default, the threshold
        // is 300 * 1024 * 1024 = 314,572,800 bytes, and cleaning starts only when the two folders
        // together reach that total.
        if (gameCacheAllCleanConfig != null && gameCacheAllCleanConfig.optBoolean("enable", false)) {
            int size = gameCacheAllCleanConfig.optInt("size", 300);
            JSONArray whiteArray = gameCacheAllCleanConfig.optJSONArray("whitelist");
            ArrayList<String> cleanWhiteList = buildPathList(whiteArray, null);
            long start = SystemClock.elapsedRealtime();
            File ddloadDir = new File(dataDir + "/files/cips/common/ddload/assets/game");
            File mgcAssetsDir = new File(dataDir + "/files/cips/common/mtplatform_mgc/assets/MtGame/gameCache");
            File mgcImagesAssets = new File(dataDir + "/files/cips/common/mtplatform_mgc/assets/MtGame/images/capture");
            long mgcCacheSize = StoragePaths.sizeOfDir(mgcAssetsDir);
            long mgcImageSize = StoragePaths.sizeOfDir(mgcImagesAssets);
            // Sizes below the threshold end the call here, so nothing is renamed or reported.
            if ((mgcCacheSize + mgcImageSize) < (size * 1024 * 1024L)) {
                XLog.i(TAG, "deleteAllCacheFiles 游戏缓存未超过", size, "M，直接返回");
                return;
            } else {
                XLog.i(TAG, "start deleteAllCacheFiles size:", size, "，cleanWhiteList:", cleanWhiteList);
            }
            ArrayList<File> renamedDeleteFiles = new ArrayList<>();
            if (mgcAssetsDir.exists() && mgcAssetsDir.isDirectory()) {
                File[] availableFile = mgcAssetsDir.listFiles();
                if (availableFile != null && availableFile.length > 0) {
                    for (File file : availableFile) {
                        String name = file.getName();
                        // Entries renamed in an earlier run are collected for reporting without
                        // another canDeleteCache check.
                        if (DioCleanerManager.isRenamedDeleteFile(file)) {
                            // 已经被重命名
                            renamedDeleteFiles.add(file);
                            continue;
                        }
                        // The entry's own name is used as the game id, so only top-level folders
                        // whose name matches a ddload "mgc_<id>_<id>" folder are protected by
                        // recent DIO access.
                        boolean canDelete = canDeleteCache(name, ddloadDir, renamedDeleteFiles);
                        if (canDelete) {
                            DioCleanerManager.renameForDeletion(cleanWhiteList, renamedDeleteFiles, file);
                        }
                    }
                }
            }

            // Capture images go through the same rules as gameCache entries, and each image
            // entry's name is also treated as a game id.
            if (mgcImagesAssets.exists() && mgcImagesAssets.isDirectory()) {
                File[] availableFile = mgcImagesAssets.listFiles();
                if (availableFile != null && availableFile.length > 0) {
                    for (File file : availableFile) {
                        String name = file.getName();
                        if (DioCleanerManager.isRenamedDeleteFile(file)) {
                            // 已经被重命名
                            renamedDeleteFiles.add(file);
                            continue;
                        }
                        boolean canDelete = canDeleteCache(name, ddloadDir, renamedDeleteFiles);
                        if (canDelete) {
                            DioCleanerManager.renameForDeletion(cleanWhiteList, renamedDeleteFiles, file);
                        }
                    }
                }
            }
            long renameCost = SystemClock.elapsedRealtime() - start;
            XLog.i(TAG, "deleteAllCacheFiles renamedDeleteFiles:", renamedDeleteFiles, "，cost:", renameCost);

            // Reports under key "allCache" with the configured size in megabytes as maxSize. The
            // list may also hold ddload folders that canDeleteCache found already renamed.
            deleteRenamedFiles(renamedDeleteFiles, renameCost, size, "cips.mgc.clean", "allCache");
        } else {
            // The per-game mode. All whitelist and deleteList entries are made absolute by
            // prefixing this gameCache path.
            String mgcAssetsDir = dataDir + "/files/cips/common/mtplatform_mgc/assets/MtGame/gameCache";
            JSONObject mgcConfig = (JSONObject) CipsGlobals.config.getOption(new JSONObject(), "mgcConfig");
            CleanConfig config = null;
            if (mgcConfig != null && mgcConfig.optBoolean("enable", false)) {
                boolean utlzReport = mgcConfig.optBoolean("utlzReport", false);
                boolean tempDeleteEnabled = mgcConfig.optBoolean("tempDelete", false);
                mgcConfig.optBoolean("detailsReport", false);
                JSONArray whiteArray = mgcConfig.optJSONArray("whitelist");
                // Concatenation inserts no separator. For example, an entry "/{mgcId}/usr" becomes
                // ".../gameCache/{mgcId}/usr", and the placeholder is filled in later per game.
                ArrayList<String> whiteList = buildPathList(whiteArray, mgcAssetsDir);
                JSONArray deleteArray = mgcConfig.optJSONArray("deleteList");
                ArrayList<String> deleteList = buildPathList(deleteArray, mgcAssetsDir);

                JSONArray cacheSync = mgcConfig.optJSONArray("cacheSyncList");
                // cacheSyncList is kept unprefixed because it holds game ids and the markers "all"
                // and "all_force", not paths.
                ArrayList<String> cacheSyncList = buildPathList(cacheSync, null);

                config = new CleanConfig(true,
                        CIPSStrategy.LRUConfig.fromJson(mgcConfig.optJSONObject("lfls"), whiteList),
                        CIPSStrategy.LRUConfig.fromJson(mgcConfig.optJSONObject("normal"), whiteList), whiteList);
                config.utlzReport = utlzReport;
                config.tempDeleteEnabled = tempDeleteEnabled;
                config.deleteList = deleteList;
                config.cacheSyncList = cacheSyncList;
            }

            // A missing or disabled mgcConfig ends the call before temp deletion or traversal.
            if (config == null || !config.enabled) {
                XLog.i(TAG, "start mgcConfig false");
                return;
            }
            // Only the second level is scanned: gameCache/<mgcId>/<entry>. Files directly under
            // gameCache are skipped because they are not directories.
            if (config.tempDeleteEnabled) {
                long start = SystemClock.elapsedRealtime();
                File ddloadDir = new File(dataDir + "/files/cips/common/ddload/assets/game");
                File mgcAssetsFile = new File(mgcAssetsDir);
                ArrayList<File> renamedDeleteFiles = new ArrayList<>();
                if (mgcAssetsFile.exists() && mgcAssetsFile.isDirectory()) {
                    File[] files = mgcAssetsFile.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            String mgcId = file.getName();
                            if (file.isDirectory()) {
                                File[] subFiles = file.listFiles();
                                if (subFiles != null) {
                                    for (File subFile : subFiles) {
                                        if (DioCleanerManager.isRenamedDeleteFile(subFile)) {
                                            // 已经被重命名
                                            renamedDeleteFiles.add(subFile);
                                            continue;
                                        }
                                        // Entries whose name merely contains "mgc_delete_temp" are
                                        // collected even when isRenamedDeleteFile rejected them.
                                        if (subFile != null && subFile.exists() && subFile.getName().contains("mgc_delete_temp")) {
                                            renamedDeleteFiles.add(subFile);
                                            continue;
                                        }

                                        // A "temp" folder is handed over only when the game's DIO
                                        // files were not accessed within the last hour. It is
                                        // passed with a null whitelist, so no whitelist applies
                                        // here.
                                        if ("temp".equals(subFile.getName())) {
                                            boolean canDelete = canDeleteCache(mgcId, ddloadDir, renamedDeleteFiles);
                                            if (canDelete) {
                                                DioCleanerManager.renameForDeletion(null, renamedDeleteFiles, subFile);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                long renameCost = SystemClock.elapsedRealtime() - start;
                XLog.i(TAG, "deleteTempCacheFiles renamedDeleteFiles:", renamedDeleteFiles, "，cost:", renameCost);
                // Reports maxSize as 0 and uses an empty report key, which sets these temp reports
                // apart from the all-cache ones.
                deleteRenamedFiles(renamedDeleteFiles, renameCost, 0, "cips.mgc.temp", "");
            }

            if (!mgcUpdateAtimeEnable) {
                XLog.i(TAG, "start mgcUpdateAtimeEnable false");
                return;
            }

            long lastCleanTs = storage.getLong("cips.mgc.access.last.ts", 0L);
            long nowTs = System.currentTimeMillis();
            // 12 * 3600 * 1000 = 43,200,000 ms. A throttled call still stores the current time, so
            // calls that keep arriving less than 12 hours apart keep pushing the next traversal
            // back; force bypasses the check.
            if (lastCleanTs > 0 && nowTs - lastCleanTs < 12 * 3600 * 1000L && !force) {
                storage.setLong(nowTs, "cips.mgc.access.last.ts");
                XLog.i(TAG, "start last clean was less than 12 hour ago");
                return;
            }
            // The timestamp is written before traversal, so a traversal that throws still counts
            // as the last run.
            storage.setLong(nowTs, "cips.mgc.access.last.ts");
            try {
                traverseAndClean(dataDir, config, force);
            } catch (Exception e) {
                XLog.e(TAG, "start traverseCountAndClean error:", e.getLocalizedMessage());
            }
        }
    }


    /**
     * Walks every game folder under gameCache with CacheFileScanner, collecting total, expired,
     * whitelisted and used sizes both overall and per game. When the strategy is 6 with a positive
     * maxSize, it also deletes files in LRU order until the remaining size is within the cap.
     * Afterwards it prunes cacheList.json entries, records deleteList sizes and sends the clean
     * and utilisation reports. It returns with no report when the folder is missing or when
     * neither reporting nor cleaning is enabled.
     */
    public final void traverseAndClean(File dataDir, CleanConfig cleanConfig, boolean force) throws IOException {
        long start = SystemClock.elapsedRealtime();
        File mgcGameCachedDir = new File(dataDir + "/files/cips/common/mtplatform_mgc/assets/MtGame/gameCache");
        if (!mgcGameCachedDir.exists() || !mgcGameCachedDir.isDirectory()) {
            return;
        }

        boolean utlzReport = cleanConfig.utlzReport;
        CIPSStrategy.LRUConfig lruConfig = CIPSStrategy.selectLRUConfig(cleanConfig, "mgc");
        // A zero or negative duration disables cleaning. In that case the walk can still run for
        // the utilisation report alone, with a null whitelist and a duration of 0.
        boolean shouldClean = lruConfig != null && lruConfig.duration > 0;
        if (!utlzReport && !shouldClean) {
            XLog.i(TAG, "traverseCountAndClean utlzReport false，shouldClean " + shouldClean);
            return;
        }

        final int cleanDuration;
        final List<String> whiteList;
        if (shouldClean) {
            whiteList = lruConfig.whitelist;
            cleanDuration = lruConfig.duration;
        } else {
            whiteList = null;
            cleanDuration = 0;
        }

        TreeSet<TimedFile> files;
        final long maxFileSize;
        // The sorted set is created only for strategy 6 with a positive cap, and maxSize is in
        // megabytes: 200 gives 209,715,200 bytes. A null set leaves the scanner nothing to collect
        // into and skips the LRU pass.
        if (shouldClean && lruConfig.strategy == 6 && lruConfig.maxSize > 0) {
            files = new TreeSet<>();
            maxFileSize = lruConfig.maxSize * 1048576L;
        } else {
            files = null;
            maxFileSize = 0;
        }

        // Single-element arrays let the scanner add into these running totals across all games.
        final long[] toDeleteSize = new long[]{0};
        final long[] totalSize = new long[]{0};
        final long[] whiteListSize = new long[]{0};
        final long[] deleteSize = new long[]{0};
        File[] mgcGameFiles = mgcGameCachedDir.listFiles();
        if (mgcGameFiles != null && mgcGameFiles.length > 0) {
            HashMap<String, SparseLongArray> mapAccess = new HashMap<>();

            HashMap<String, SparseLongArray> mapModify = new HashMap<>();

            HashMap<String, Long> totalSizeMap = new HashMap<>();
            HashMap<String, Long> toDeleteSizeMap = new HashMap<>();
            HashMap<String, Long> usedSizeMap = new HashMap<>();

            for (final File mgcGameFile : mgcGameFiles) {
                String mgcId = mgcGameFile.getName();
                SparseLongArray access = new SparseLongArray();
                SparseLongArray modify = new SparseLongArray();
                mapAccess.put(mgcId, access);
                mapModify.put(mgcId, modify);
                // Totals are snapshotted before each walk so that the per-game maps below store
                // only this game's share, as the difference before and after the walk.
                final long lastTotalSize = totalSize[0];
                final long lastToDeleteSize = toDeleteSize[0];
                final long lastDeleteSize = deleteSize[0];
                java.nio.file.Files.walkFileTree(mgcGameFile.toPath(),
                        new CacheFileScanner(this, mgcId, whiteList, whiteListSize, totalSize, deleteSize, access,
                                shouldClean, cleanDuration, toDeleteSize, files, modify));

                totalSizeMap.put(mgcId, totalSize[0] - lastTotalSize);
                toDeleteSizeMap.put(mgcId, toDeleteSize[0] - lastToDeleteSize);
                usedSizeMap.put(mgcId, deleteSize[0] - lastDeleteSize);

            }
            // This is the size left after expired bytes are removed from the total, and it is
            // reported as currentSize. For example, 500 MB total with 120 MB expired leaves 380
            // MB, which the LRU loop then compares with the cap.
            long onlyToDelete = totalSize[0] - toDeleteSize[0];
            if (files != null && onlyToDelete > maxFileSize) {
                // 超过上限时按照 LRU 顺序删除文件，直到低于上限
                while (onlyToDelete > maxFileSize) {
                    // pollFirst yields the least recently accessed file, as ordered by TimedFile.
                    // The loop also stops once the set is empty, even if the size is still over
                    // the cap.
                    TimedFile toDeleteFile = files.pollFirst();
                    if (toDeleteFile == null) {
                        break;
                    }
                    File file = toDeleteFile.file;
                    // The length is read before delete(), because a deleted file reports 0 and
                    // would leave the running size unchanged.
                    onlyToDelete -= file.length();
                    XLog.i(TAG, "traverseCountAndClean delete file:", file.getAbsolutePath());
                    file.delete();

                    File parentFile = file.getParentFile();
                    if (parentFile == null || !parentFile.isDirectory()) {
                        continue;
                    }
                    // A parent folder emptied by this deletion is removed too. Only the immediate
                    // parent is checked, not folders further up.
                    String[] children = parentFile.list();
                    if (children != null && children.length == 0) {
                        FileUtils2.deleteFile(parentFile);
                    }
                }
            }

            ArrayList<String> cacheSyncList = cleanConfig.cacheSyncList;
            boolean cacheSync = !CollectionUtils.isEmpty(cacheSyncList);
            boolean cacheSyncAll = !CollectionUtils.isEmpty(cacheSyncList) && cacheSyncList.contains("all_force");
            String cacheSyncStr = null;
            // totalSize > onlyToDelete means some bytes were counted as expired or removed by the
            // LRU pass; "all_force" runs the sync regardless.
            if ((shouldClean && totalSize[0] > onlyToDelete) || cacheSyncAll) {
                // 只更新有被删除的 mgcId 所对应的 cacheList.json
                Set<String> mgcIdSet = mapAccess.keySet();
                JSONArray cacheSyncArray = new JSONArray();
                if (cacheSync) {
                    for (String mgcId : mgcIdSet) {
                        // The skip looks only at expired bytes per game, so a game that lost files
                        // only to the LRU pass is synced only under "all_force".
                        if (!cacheSyncAll && toDeleteSizeMap.getOrDefault(mgcId, 0L) <= 0) {
                            // 没有删除的 mgcId 跳过
                            continue;
                        }

                        File cacheListFile = new File(mgcGameCachedDir, mgcId + "/usr/gamecaches/cacheList.json");
                        if (!cacheListFile.exists()) {
                            continue;
                        }
                        // A game is synced only if cacheSyncList names it or contains "all" or
                        // "all_force".
                        if (!CollectionUtils.isEmpty(cacheSyncList)) {
                            if (!cacheSyncList.contains(mgcId) && !cacheSyncList.contains("all") && !cacheSyncAll) {
                                continue;
                            }
                            try {
                                long lastModify = cacheListFile.lastModified();
                                String content = FileUtils.readFile(cacheListFile);
                                JSONObject cacheListJson = new JSONObject(content);
                                JSONObject filesJson = cacheListJson.optJSONObject("files");
                                int removeCount = 0;

                                if (filesJson != null) {
                                    ArrayList<String> needRemove = new ArrayList<>();
                                    Iterator<String> keys = filesJson.keys();
                                    // Keys are gathered first and removed after iteration, so the
                                    // JSON object is not changed while its key iterator is in use.
                                    // An entry that is not an object throws here; the catch below
                                    // skips the whole file.
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        String url = filesJson.optJSONObject(key).optString("url");
                                        if (!TextUtils.isEmpty(url) && !new File(url).exists()) {
                                            XLog.i(TAG, "cacheListSync not exists url:", url, "，remove key:", key);
                                            removeCount++;
                                            needRemove.add(key);
                                        }
                                    }
                                    for (String key : needRemove) {
                                        filesJson.remove(key);
                                    }
                                }

                                // The file is rewritten only when something was removed. A change
                                // to lastModified since the read is logged but does not stop the
                                // write.
                                if (removeCount > 0) {
                                    // 记录读取之后文件是否被修改过
                                    boolean lastModifyChanged = cacheListFile.lastModified() != lastModify;
                                    XLog.i(TAG, "cacheListSync writeFile cacheList removeCount:", removeCount, "，lastModifyChanged:", lastModifyChanged);
                                    FileUtils.writeFile(cacheListFile, cacheListJson.toString(), false);
                                    cacheSyncArray.put(mgcId);
                                }
                            } catch (Throwable e) {
                                XLog.e(TAG, "cacheListSync cacheListSync error:", e.getLocalizedMessage());
                            }
                        }
                    }
                    if (cacheSyncArray.length() > 0) {
                        cacheSyncStr = cacheSyncArray.toString();
                    }
                }
            }

            String deleteListStr = null;

            // deleteList is handled only when cleaning is enabled. Each existing path is recorded
            // with its size, relative to the gameCache folder.
            if (shouldClean) {
                String dataDirPath = mgcGameCachedDir.getAbsolutePath();
                Set<String> mgcIdSet = mapAccess.keySet();
                JSONObject recordJson = new JSONObject();
                ArrayList<String> deleteList = cleanConfig.deleteList;
                if (!CollectionUtils.isEmpty(deleteList)) {
                    for (String deletePath : deleteList) {
                        // A templated path is expanded once per game id found in gameCache. For
                        // example, ".../gameCache/{mgcId}/log" with games 7 and 9 gives two paths.
                        if (deletePath.contains("{mgcId}")) {
                            for (String mgcId : mgcIdSet) {
                                File deleteFile = new File(deletePath.replace("{mgcId}", mgcId));
                                deleteAndRecord(deleteFile, dataDirPath, recordJson);
                            }
                        } else {
                            File deleteFile = new File(deletePath);
                            deleteAndRecord(deleteFile, dataDirPath, recordJson);
                        }

                    }
                }
                if (recordJson.length() > 0) {
                    deleteListStr = recordJson.toString();
                }
            }

            // Shared report fields. currentSize is the size left after expired and LRU removals,
            // and expiredSize covers only the scanner's expired bytes.
            HashMap<String, Object> map = new HashMap<>();
            map.put("lfls", CIPSStrategy.isLowFreqLowStorageUser() ? 1 : 0);
            map.put("cost", SystemClock.elapsedRealtime() - start);
            map.put("totalSize", totalSize[0]);
            map.put("currentSize", onlyToDelete);
            map.put("expiredSize", toDeleteSize[0]);
            map.put("whiteListSize", whiteListSize[0]);
            map.put("mcgFirstTime", firstAccessTime);
            if (lruConfig != null) {
                map.put("strategy", lruConfig.strategy);
                map.put("maxSize", lruConfig.maxSize);
                map.put("cleanDuration", lruConfig.duration);
            }
            if (!TextUtils.isEmpty(cacheSyncStr)) {
                map.put("cacheSync", cacheSyncStr);
            }
            if (!TextUtils.isEmpty(deleteListStr)) {
                map.put("deleteList", deleteListStr);
            }
            if (force) {
                map.put("force", force);
            }
            // One JSON object per game holds its access and modify arrays together with its total,
            // expired and used sizes. A game whose entry fails to serialise is left out.
            JSONObject recordJson = new JSONObject();
            for (Map.Entry<String, SparseLongArray> entry : mapAccess.entrySet()) {
                final String mgcId = entry.getKey();
                SparseLongArray array = entry.getValue();
                SparseLongArray array2 = mapModify.get(mgcId);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("atime", com.google.android.datatransport.cct.d.t(array));
                    jsonObject.put("mtime", com.google.android.datatransport.cct.d.t(array2));
                    jsonObject.put("total", totalSizeMap.getOrDefault(mgcId, 0L));
                    jsonObject.put("delete", toDeleteSizeMap.getOrDefault(mgcId, 0L));
                    jsonObject.put("used", usedSizeMap.getOrDefault(mgcId, 0L));
                    recordJson.put(mgcId, jsonObject);
                } catch (JSONException ignore) {
                }
            }

            // Equals the expired bytes plus any bytes removed by the LRU pass, because the loop
            // lowered onlyToDelete for each removed file.
            final long deleteToSize = totalSize[0] - onlyToDelete;
            if (shouldClean && deleteToSize > 0) {
                CipsGlobals.reportStat("cips.mgc.clean", "refine", deleteToSize, map, recordJson.toString());
                CIPSStrategy.recordCleanSize(deleteToSize, TimeUtil.currentSysDate());
            }

            // The utilisation report is sent whenever enabled, even when nothing was deleted.
            if (utlzReport) {
                CipsGlobals.reportStat("cips.mgc.utlz", "", totalSize[0], map, recordJson.toString());
            }
        }
    }


    /**
     * Sort key for LRU deletion: files not accessed for the longest time come first in the
     * TreeSet.
     */
    public static final class TimedFile implements Comparable<TimedFile> {
        public final File file;
        public final long accessTime;
        public final long modifyTime;

        public TimedFile(long accessTime, long modifyTime, File file) {
            this.file = file;
            this.accessTime = accessTime;
            this.modifyTime = modifyTime;
        }

        @Override
        public int compareTo(TimedFile o) {
            int r = Long.compare(accessTime, o.accessTime);
            if (r == 0) {
                // When access times tie, the operands are reversed so the more recently modified
                // file sorts first.
                r = Long.compare(o.modifyTime, modifyTime);
                if (r == 0) {
                    // The path comparison keeps distinct files with equal times apart, because a
                    // TreeSet treats a comparison result of 0 as a duplicate and would drop one of
                    // them.
                    return file.getPath().compareTo(o.file.getPath());
                }
            }
            return r;
        }
    }

    /**
     * Returns true unless the file's absolute path matches a whitelist entry, so a null or empty
     * list marks everything as not whitelisted. Empty entries are ignored, and "{mgcId}" is
     * replaced by the given id before matching.
     */
    public static boolean isNotWhitelisted(String mgcId, List<String> whiteList, File file) {
        boolean notWhitelisted = true;
        if (whiteList != null && whiteList.size() > 0) {
            for (String white : whiteList) {
                if (TextUtils.isEmpty(white)) {
                    continue;
                }
                if (white.contains("{mgcId}")) {
                    white = white.replace("{mgcId}", mgcId);
                }
                if (file.getAbsolutePath().equals(white)) {
                    // 文件路径等于白名单路径
                    notWhitelisted = false;
                    break;
                } else if (white.length() > 1 && white.endsWith("*")) {
                    // 支持前缀匹配，通配符为星号 * 匹配
                    String prefix = white.substring(0, white.length() - 1);
                    if (file.getAbsolutePath().startsWith(prefix)) {
                        notWhitelisted = false;
                        break;
                    }
                }
            }
        }
        return notWhitelisted;
    }

    /**
     * Returns false only when a ".dio" file two levels inside the game's ddload folder was
     * accessed within the hour before DioCleanerManager.startTime. A missing, empty or
     * already-renamed folder, or a folder with no DIO files, allows deletion.
     */
    public static boolean canDeleteCache(String mgcId, File ddloadDir, ArrayList<File> deleteFiles) {
        if (!ddloadDir.exists() || !ddloadDir.isDirectory()) {
            XLog.i(TAG, "checkCacheIfCanDelete mgcDioBaseDir不存在或不是文件夹:", ddloadDir.getAbsolutePath());
            return true;
        }
        // For game id "123", the folder checked is ddload/assets/game/mgc_123_123.
        String dioDirPathStr = ddloadDir.getAbsolutePath() + File.separator + "mgc_" + mgcId + "_" + mgcId;
        File dioDir = new File(dioDirPathStr);
        if (!dioDir.exists() || !dioDir.isDirectory()) {
            XLog.i(TAG, "checkCacheIfCanDelete dioDir不存在或不是文件夹:", dioDir.getAbsolutePath());
            return true;
        }

        // 文件夹本身已经被标记为删除，直接放入删除列表
        if (DioCleanerManager.isRenamedDeleteFile(dioDir)) {
            // The renamed DIO folder itself is added to the caller's list, so it gets reported
            // alongside the cache entry.
            XLog.i(TAG, "checkCacheIfCanDelete already Renamed", dioDir.getAbsolutePath());
            deleteFiles.add(dioDir);
            return true;
        }


        boolean hasDio = false;

        File[] availableFile = dioDir.listFiles();
        if (availableFile == null || availableFile.length <= 0) {
            XLog.i(TAG, "checkCacheIfCanDelete dioDir里的文件为空", dioDir.getAbsolutePath());
            return true;
        }

        for (File file1 : availableFile) {
            File[] availableFile2 = file1.listFiles();
            if (availableFile2 == null || availableFile2.length <= 0) {
                continue;
            }
            for (File file2 : availableFile2) {
                String fileName = file2.getName();
                if (fileName.endsWith(".dio")) {
                    hasDio = true;
                    long lastAccessTimeMillis = DioAccessTracker.getLastAccessTimeMillis(file2);
                    // 3,600,000 ms is one hour, measured back from DioCleanerManager.startTime
                    // rather than from the current clock.
                    if (lastAccessTimeMillis > DioCleanerManager.startTime - 3600000L) {
                        XLog.i(TAG, "checkCacheIfCanDelete 最近一小时访问过该游戏，不清理相应缓存:", file2.getAbsolutePath());
                        return false;
                    }
                }
            }
        }

        if (!hasDio) {
            XLog.i(TAG, "checkCacheIfCanDelete has no dio:", dioDir.getAbsolutePath());
        }

        return true;
    }

    /**
     * Only existing paths are recorded. The JSON key is made relative to dataDirPath, and the
     * value is the size in bytes.
     */
    public static void deleteAndRecord(File deleteFile, String dataDirPath, JSONObject recordJson) {
        if (deleteFile.exists()) {
            String deletePath = deleteFile.getAbsolutePath();
            XLog.i(TAG, "deleteFileAndRecord mgcConfig.deleteList to delete:", deletePath);
            long fileSize = FileUtils2.sizeOf(deleteFile);
            try {
                // For a dataDirPath of "/d/gameCache" and a file "/d/gameCache/7/log", the key
                // becomes "7/log". Skipping one extra character drops the separator. A path not
                // containing dataDirPath is kept as-is.
                int index = deletePath.indexOf(dataDirPath);
                String path;
                if (index >= 0) {
                    path = deletePath.substring(index + dataDirPath.length() + 1);
                } else {
                    path = deletePath;
                }
                recordJson.put(path, fileSize);
            } catch (JSONException ignore) {
            }
        }
    }

    /**
     * Does nothing for an empty list. Otherwise it sums the sizes of qualifying entries into one
     * report under reportFile and reportKey, and adds the total to the recorded clean size.
     * Entries of zero size are counted but left out of the per-path JSON.
     */
    public static void deleteRenamedFiles(ArrayList<File> renamedDeleteFiles, long renameCost, int size, String reportFile, String reportKey) {
        if (renamedDeleteFiles.size() <= 0) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        JSONObject recordJson = new JSONObject();
        long fileTotalSize = 0;
        for (File renamedDeleteFile : renamedDeleteFiles) {
            boolean canDelete = DioCleanerManager.isRenamedDeleteFile(renamedDeleteFile);
            // An entry qualifies if isRenamedDeleteFile accepts it, or if it exists and its name
            // contains "mgc_delete_temp". Any other entry is ignored.
            if (!canDelete && (renamedDeleteFile == null || !renamedDeleteFile.exists() || !renamedDeleteFile.getName().contains("mgc_delete_temp"))) {
                continue;
            }
            String path = renamedDeleteFile.getAbsolutePath();
            XLog.i(TAG, "deleteRenamedFile path:", path);
            // deleteCost measures the time spent in this loop, from start to the end of the last
            // entry.
            long fileSize = FileUtils2.sizeOf(renamedDeleteFile);
            if (fileSize > 0) {
                fileTotalSize += fileSize;
                try {
                    recordJson.put(path, fileSize);
                } catch (JSONException ignore) {
                }
            }
        }
        long deleteCost = SystemClock.elapsedRealtime() - start;

        HashMap<String, Object> map = new HashMap<>();
        map.put("lfls", CIPSStrategy.isLowFreqLowStorageUser() ? 1 : 0);
        map.put("deleteCost", deleteCost);
        map.put("renameCost", renameCost);
        map.put("maxSize", size);

        // The report is sent even when every entry was skipped, in which case it carries a total
        // of 0 and an empty record.
        CipsGlobals.reportStat(reportFile, reportKey, fileTotalSize, map, recordJson.toString());

        CIPSStrategy.recordCleanSize(fileTotalSize, TimeUtil.currentSysDate());
    }

    /**
     * A null array gives an empty list. Elements that getString rejects are skipped, so the result
     * can be shorter than the array.
     */
    public static ArrayList<String> buildPathList(JSONArray whiteArray, String prefix) {
        ArrayList<String> whiteList = new ArrayList<>();
        for (int i = 0; whiteArray != null && i < whiteArray.length(); ++i) {
            try {
                // The prefix is used only when it is non-empty, which is how a null prefix leaves
                // the entries unchanged.
                if (!TextUtils.isEmpty(prefix)) {
                    whiteList.add(prefix + whiteArray.getString(i));
                } else {
                    whiteList.add(whiteArray.getString(i));
                }
            } catch (JSONException ignore) {
            }
        }
        return whiteList;
    }

    /**
     * Adds the mgc-only options on top of CleanPolicy; cleanCache sets these fields after
     * construction.
     */
    public static final class CleanConfig extends StrategyConfig.CleanPolicy {

        /**
         * Enables the cips.mgc.utlz report. When on, the traversal runs even without an active
         * clean duration.
         */
        public boolean utlzReport;
        public boolean tempDeleteEnabled;
        public ArrayList<String> deleteList;
        public ArrayList<String> cacheSyncList;


        public CleanConfig(boolean enabled, CIPSStrategy.LRUConfig lfls, CIPSStrategy.LRUConfig normal, List<String> globalWhitelist) {
            super(enabled, lfls, normal, globalWhitelist);
        }

    }
}
