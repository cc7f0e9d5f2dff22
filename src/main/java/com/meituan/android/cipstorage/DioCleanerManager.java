/*
 * Finds stale download caches for the mgc, mgc_dio, mmp, mrn, msc and knb businesses under the app
 * data directory and marks them for removal by renaming them with a ".delete" suffix, then reports
 * their total size. scheduleClean is the entry point: it reads per-business policies from
 * CipsGlobals.config and gates on the tracker's slot. It then resolves the shared static baseDir,
 * runs the knb cleaner at once when its strategy is 6, and schedules a ThreadPriorityCleanTask for
 * the rest. runCleaner maps a business name to one of the inner cleaners, each of which builds a
 * list through renameForDeletion and hands it to reportCleanResult. Entries are only renamed by
 * this code, never removed.
 */
package com.meituan.android.cipstorage;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.meituan.android.cipstoragemetrics.StorageStatsUtil;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.common.utils.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 清理dio缓存
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public final class DioCleanerManager {
    /**
     * Captured once when the class is initialized. traverseDDDBizDir and MrnDioCleaner only put
     * files last accessed before this instant into their LRU sets, so anything touched since class
     * load is spared from size-based eviction. It is also the base for expireMillis and
     * haldCurrentTime.
     */
    public static final long startTime = System.currentTimeMillis();

    /** Older bundle versions last accessed before this, ten minutes before the start, may go. */
    public static final long expireMillis = startTime - 10 * 60 * 1000L;

    /**
     * Each manager owns one tracker. The inner cleaners are non-static so they can read it for
     * first-access days and per-file access ages, which is why runCleaner creates them with
     * cleanerManager.new.
     */
    public final DioAccessTracker accessTracker;

    /**
     * Shared by every manager and cleaner, and overwritten by each constructor call and by
     * scheduleClean. Each cleaner appends a relative path starting with "/" to its string form, so
     * it must be set before clean() runs. scheduleClean returns before creating any cleaner when
     * it is null.
     */
    public static File baseDir;

    /**
     * Re-resolving the data directory here means the last constructed manager decides the static
     * baseDir for every cleaner.
     */
    public DioCleanerManager(Application application, DioAccessTracker accessTracker) {
        this.accessTracker = accessTracker;
        baseDir = StorageStatsUtil.getDataDir(application);
    }

    /**
     * Delayed first run: isReBack is false and the delay is 15 × 1000 = 15000 ms before the
     * background task fires.
     */
    public static void start(final Application application) {
        int delayMs = 15 * 1000;
        scheduleClean(application, delayMs, false);
    }

    /**
     * The gates run in a fixed order: the policy map, then the tracker slot, then baseDir. Only
     * after all three pass does any cleaning happen, either synchronously for knb or later on the
     * scheduler for everything else.
     */
    public static void scheduleClean(final Application application, final long delayMs, final boolean isReBack) {
        //获取清理配置，只有动态拉取了配置才进行dio清理
        final Map<String, StrategyConfig.CleanPolicy> dioLRUConfig = CipsGlobals.config.getCustomPolicies();
        // This tracker is shared by the manager, and through it by every cleaner, and by the
        // scheduled task.
        final DioAccessTracker accessTracker = new DioAccessTracker(application);
        //配置为空，或12小时内执行过dio清理任务时不再清理
        if (dioLRUConfig == null || !accessTracker.tryAcquireReportSlot(isReBack)) {
            XLog.i("DioCleanerManager", "initDioLruTask returned, because", (dioLRUConfig == null) ? "dioLRUConfig null" : "last clean was less than 12 hour ago");
            return;
        }

        // This runs after the slot was already taken, so a null data directory ends the run
        // without any cleaning even though the slot check passed.
        baseDir = StorageStatsUtil.getDataDir(application);
        if(baseDir == null) {
            return;
        }

        final DioCleanerManager cleanerManager = new DioCleanerManager(application, accessTracker);

        //knb 的 strategy 为 6 时同步清理，其他biz的清理放到子线程中
        boolean needCleanKNB = false;
        // The "knb" policy may be absent, in which case a null policy is passed to
        // getBaseLRUConfig and the null result skips this branch.
        CIPSStrategy.LRUConfig knbBaseConfig = CIPSStrategy.getBaseLRUConfig(dioLRUConfig.get("knb"));
        // With strategy 6, knb runs on the calling thread before the task is scheduled.
        // needCleanKNB tells the task that this already happened.
        if (knbBaseConfig != null && knbBaseConfig.strategy == 6) {
            runCleaner("knb", cleanerManager, dioLRUConfig);
            needCleanKNB = true;
        }

        // Each call builds a new single-thread scheduler named "DioLruTask" and schedules exactly
        // one run of the task after delayMs. For start() that is 15000 ms.
        final CacheCleaner cacheCleaner = new CacheCleaner(application);
        ThreadPriorityCleanTask cleanTask = new ThreadPriorityCleanTask(isReBack, accessTracker, cleanerManager, cacheCleaner, needCleanKNB);
        JarvisExecutors.createSingleThreadScheduler("DioLruTask").schedule(cleanTask, delayMs, TimeUnit.MILLISECONDS);
    }
    /**
     * 检查文件是否是被重命名过的待删除文件
     *
     * @param file 文件或目录
     * @return true 待删除文件。
     */
    public static boolean isRenamedDeleteFile(File file) {
        // A null or vanished path counts as not renamed, so list entries whose file is gone are
        // skipped when sizing.
        if (file == null || !file.exists()) {
            return false;
        } else {
            String tmpName = file.getName();
            // Either marker qualifies. renameForDeletion only ever appends the suffix, turning
            // "abc" into "abc.delete".
            return tmpName.startsWith(".delete") || tmpName.endsWith(".delete");
        }
    }

    /**
     * Works in two steps: pick an LRUConfig with a business-specific selector, then map the name
     * to a cleaner. An unknown name or a null config builds no cleaner and does nothing. A name
     * missing from the map yields a null policy, which is still passed to the selectors except for
     * mgc.
     */
    public static void runCleaner(String bizName, DioCleanerManager cleanerManager, Map<String, StrategyConfig.CleanPolicy> config) {
        DioCleaner cleaner = null;
        StrategyConfig.CleanPolicy policy = config.get(bizName);
        CIPSStrategy.LRUConfig dioLRUConfig = null;
        //mgc 仅在策略开启时清理
        if (TextUtils.equals(bizName, "mgc")) {
            if (policy != null && policy.enabled) {
                dioLRUConfig = CIPSStrategy.selectLRUConfig(policy, "mgc");
            }
        } else if (TextUtils.equals(bizName, "mrn") || TextUtils.equals(bizName, "msc")) {
            dioLRUConfig = CIPSStrategy.getLRUConfigByUserType(policy, bizName);
        } else {
            dioLRUConfig = CIPSStrategy.getBaseLRUConfig(policy);
        }
        // mgc, mgc_dio and mmp use the duration-and-whitelist constructor, which fixes strategy to
        // 5 and maxSize to -1. mrn, msc and knb take the whole LRUConfig, so strategy 6 and
        // maxSize only apply to those three.
        if (dioLRUConfig != null) {
            if (TextUtils.equals(bizName, "mgc")) {
                cleaner = cleanerManager.new MgcDioCleaner("mgc",  dioLRUConfig.duration, dioLRUConfig.whitelist, false);
            } else if (TextUtils.equals(bizName, "mgc_dio")) {
                cleaner = cleanerManager.new MgcDioCleaner("mgc_dio",  dioLRUConfig.duration, dioLRUConfig.whitelist, true);
            } else if (TextUtils.equals(bizName, "mmp")) {
                cleaner = cleanerManager.new MmpDioCleaner( dioLRUConfig.duration, dioLRUConfig.whitelist);
            } else if (TextUtils.equals(bizName, "mrn")) {
                cleaner = cleanerManager.new MrnDioCleaner(dioLRUConfig);
            } else if (TextUtils.equals(bizName, "msc")) {
                cleaner = cleanerManager.new DddDioCleaner("msc", dioLRUConfig, "/files/cips/common/ddload/assets/msc");
            } else if (TextUtils.equals(bizName, "knb")) {
                cleaner = cleanerManager.new DddDioCleaner("knb", dioLRUConfig, "/files/cips/common/ddload/assets/titansx");
            }
        }

        // clean() runs on whatever thread called runCleaner: the caller's thread for synchronous
        // knb, the scheduler thread otherwise.
        if (cleaner != null) {
            cleaner.clean();
        }
    }

    /**
     * Base for the business cleaners. It holds the per-business thresholds and the shared
     * reporting step that sizes renamed entries and publishes one stat per run.
     */
    public abstract static class DioCleaner {
        /**
         * A value of 6 turns on the size-budget LRU pass in DddDioCleaner and MrnDioCleaner. The
         * second constructor always sets 5.
         */
        public final int strategy;
        /**
         * A threshold in days. Every clean() does nothing unless it is above zero and the
         * tracker's days since first access reach it. Per-file access ages are compared against it
         * too.
         */
        public final int cleanDuration;

        /**
         * A byte budget for the strategy-6 pass. It is -1 when built without an LRUConfig.
         */
        public final long maxSize;
        public final String bizName;
        public final List<String> whitelist;

        // 按最近访问时间升序排列，时间相同时按路径排序
        public static final Comparator<File> accessTimeComparator = (o1, o2) -> {
            // The long difference is turned into -1 or 1 instead of being cast to int, which could
            // overflow. Ties fall back to path order because a TreeSet treats a compare of 0 as a
            // duplicate. For example, two files both last accessed at time T would otherwise
            // collapse into one set entry, and the second would never be considered for eviction.
            long result = DioAccessTracker.getLastAccessTimeMillis(o1) - DioAccessTracker.getLastAccessTimeMillis(o2);
            return (result == 0) ? o1.getPath().compareTo(o2.getPath()) : (result < 0 ? -1 : 1);
        };

        public DioCleaner(String bizName, CIPSStrategy.LRUConfig lruConfig) {
            this.bizName = bizName;
            this.strategy = lruConfig.strategy;
            this.cleanDuration = lruConfig.duration;
            // Converts megabytes to bytes after widening to long. For example, 50 becomes
            // 52,428,800, and 3000 MB does not overflow as an int product would.
            this.maxSize = (long) lruConfig.maxSize * 1024 * 1024;
            this.whitelist = lruConfig.whitelist;
            XLog.i("DioCleanerManager", "new DioCleaner biz:", bizName, "，cleanDuration:", cleanDuration, "，cleanWhiteList:", whitelist);
        }

        /**
         * Used by the mgc, mgc_dio and mmp cleaners, which have no size budget.
         */
        public DioCleaner(int cleanDuration, String bizName, List whitelist) {
            this.strategy = 5;
            this.maxSize = -1L;
            this.bizName = bizName;
            this.cleanDuration = cleanDuration;
            this.whitelist = whitelist;
            XLog.i("DioCleanerManager", "new DioCleaner biz:", bizName, "，cleanDuration:", cleanDuration, "，cleanWhiteList:", whitelist);
        }

        public abstract void clean();

        /**
         * Sums the sizes of entries that still exist and carry the ".delete" marker, then reports
         * them. It sends the cips.dio.clean stat with the total and tags, records the clean size
         * under today's date, and for msc notifies the registered cache. renameCost is the
         * caller's elapsed time since its clean() began.
         */
        public final void reportCleanResult(final ArrayList deleteFiles, long renameCost) {
            // An empty list returns before any file access or reporting.
            if (deleteFiles.size() <= 0) {
                return;
            }

            long startCost = SystemClock.elapsedRealtime();
            JSONObject filesJsonObject = new JSONObject();
            ArrayList cacheEntryList = new ArrayList();
            long deleteSize = 0;
            for (Object file : deleteFiles) {
                // A failed rename leaves the original name in the list, so that entry fails this
                // test and is neither counted nor reported.
                if (!DioCleanerManager.isRenamedDeleteFile((File) file)) {
                    continue;
                }
                String absolutePath = ((File) file).getAbsolutePath();
                XLog.i("DioCleanerManager", "deleteRenamedFile absolutePath:", absolutePath);
                // Zero-size entries add nothing and are left out of both the JSON and the cache
                // list.
                long fileSize = FileUtils2.sizeOf((File) file);
                if (fileSize > 0) {
                    //文件大小记录
                    deleteSize += fileSize;
                    // Only msc collects entries, storing the file size in the timestamp field. The
                    // list is only checked for emptiness, so every other business never triggers a
                    // cache clean.
                    if ("msc".equals(bizName)) {
                        CIPSStrategy.CacheEntry entry = new CIPSStrategy.CacheEntry();
                        entry.key = absolutePath;
                        entry.timestamp = fileSize;
                        cacheEntryList.add(entry);
                    }

                    // The JSON maps each absolute path to its size. A repeated path overwrites its
                    // earlier value, while deleteSize still adds it again.
                    try {
                        //删除文件记录
                        filesJsonObject.put(absolutePath, fileSize);
                    } catch (JSONException e) {
                        // ignore
                    }
                }
            }
            // If nothing sized above zero, no stat, clean size or cache notification is produced.
            if (deleteSize <= 0) {
                XLog.i("DioCleanerManager", "deleteRenamedFiles none delete");
                return;
            }
            // This measures only the sizing loop above, not the rename work. That is carried
            // separately in renameCost.
            long deleteCost = SystemClock.elapsedRealtime() - startCost;
            XLog.i("DioCleanerManager", "deleteRenamedFiles:", deleteFiles, "，cost:", deleteCost);
            HashMap<String, Object> tags = new HashMap<>();
            tags.put("framework", bizName);
            tags.put("lfls", CIPSStrategy.isLowFreqLowStorageUser() ? 1 : 0);
            tags.put("deleteCost", deleteCost);
            tags.put("renameCost", renameCost);
            tags.put("strategy", strategy);
            tags.put("maxSize", this.maxSize);
            tags.put("cleanDuration", this.cleanDuration);
            //每次清理数据上报，便于后续分析
            CipsGlobals.reportStat("cips.dio.clean", "", deleteSize, tags, filesJsonObject.toString());
            //记录清理大小
            CIPSStrategy.recordCleanSize(deleteSize, TimeUtil.currentSysDate());

            //有缓存实体被删除时通知对应的缓存
            CacheHandle cache = CacheRegistry.getInstance().getCache(bizName);
            // Requires a registered cache for this business and, per the msc-only rule above, at
            // least one collected entry.
            if (null != cache && !cacheEntryList.isEmpty()) {
                cache.clean();
            }
        }
    }

    /**
     * 清理mgc dio下载的缓存
     * Mgc dio下载的缓存文件目录包括三个：1、game 2、gameCache 3、capture
     */
    public final class MgcDioCleaner extends DioCleaner {

        // 启动前10分钟之后访问过的文件受保护，不参与多版本和分包清理
        public final long haldCurrentTime = DioCleanerManager.startTime - 10 * 60 * 1000L;

        /**
         * When false, gameCache and capture entries are scanned and traced back to their game
         * bundles. When true and a multiVersionClean or subClean flag is on, the whole game
         * directory is scanned per tracked file. Any other combination falls through to the plain
         * game-directory scan.
         */
        public final boolean dioMode;

        /**
         * Uses the strategy-5 constructor, so this cleaner has no size budget.
         */
        public MgcDioCleaner(String bizName, int cleanDuration, List<String> whitelist, boolean dioMode) {
            super(cleanDuration, bizName, whitelist);
            this.dioMode = dioMode;
        }

        @Override
        public void clean() {
            long startCost = SystemClock.elapsedRealtime();
            // For example, with cleanDuration 7 and a tracker reporting 3 days since first access,
            // nothing is scanned or reported.
            if (this.cleanDuration > 0 && accessTracker.getDaysSinceFirstAccess() >= this.cleanDuration) {
                StringBuilder gameDirName = new StringBuilder();
                gameDirName.append(DioCleanerManager.baseDir)
                        .append("/files/cips/common/ddload/assets/game");
                // Bundles in this directory are folders named mgc_<id>_<id> for main packages
                // (with _sub or other third parts otherwise), each holding version folders that
                // hold the files.
                File ddlGameDir = new File(gameDirName.toString());
                //加载类型1：mgc原生
                StringBuilder gameCacheName = new StringBuilder();
                gameCacheName.append(DioCleanerManager.baseDir)
                        .append("/files/cips/common/mtplatform_mgc/assets/MtGame/gameCache");
                File gameCacheDir = new File(gameCacheName.toString());
                //加载类型2：capture
                StringBuilder captureName = new StringBuilder();
                captureName.append(DioCleanerManager.baseDir)
                        .append("/files/cips/common/mtplatform_mgc/assets/MtGame/images/capture");
                File captureDir = new File(captureName.toString());
                // Collects both newly renamed entries and entries already carrying the marker from
                // earlier runs. It goes to reportCleanResult at the end.
                ArrayList deleteFiles = new ArrayList();
                //已在 gameCache 或 capture 中处理过的包
                HashSet renameBundles = new HashSet();
                if (!dioMode) {
                    //游戏包dio缓存
                    if (gameCacheDir.exists() && gameCacheDir.isDirectory()) {
                        File[] mgcFiles = gameCacheDir.listFiles();
                        if (mgcFiles != null && mgcFiles.length > 0) {
                            for (File mgcFile : mgcFiles) {
                                String bundleName = mgcFile.getName();
                                // An already-renamed entry is reported as is. Otherwise, when
                                // checkCacheIfCanDelete returns true, the gameCache entry itself
                                // is renamed. That also happens when no matching game bundle
                                // exists, since the check returns true in that case.
                                renameBundles.add(bundleName);
                                if (DioCleanerManager.isRenamedDeleteFile(mgcFile)) {
                                    deleteFiles.add(mgcFile);
                                } else if (checkCacheIfCanDelete(bundleName, ddlGameDir, deleteFiles)) {
                                    //文件还存在，而且符合条件，对文件可进行重命名
                                    DioCleanerManager.renameForDeletion(whitelist, deleteFiles, mgcFile);
                                }
                            }
                        }
                    }

                    //游戏包dio缓存
                    if (captureDir.exists() && captureDir.isDirectory()) {
                        File[] mosFiles = captureDir.listFiles();
                        if (mosFiles != null && mosFiles.length > 0) {
                            for (File captureFile : mosFiles) {
                                String bundleName = captureFile.getName();
                                // Same handling as gameCache. A bundle name seen in both
                                // directories is checked twice, once per directory entry.
                                renameBundles.add(bundleName);
                                if (DioCleanerManager.isRenamedDeleteFile(captureFile)) {
                                    deleteFiles.add(captureFile);
                                } else if (checkCacheIfCanDelete(bundleName, ddlGameDir, deleteFiles)) {
                                    //文件还存在，而且符合条件，对文件可进行重命名
                                    DioCleanerManager.renameForDeletion(whitelist, deleteFiles, captureFile);
                                }
                            }
                        }
                    }
                }

                // An empty JSONObject is the default, so missing options leave both flags false
                // and the full scan off.
                JSONObject mgcConfig = (JSONObject) CipsGlobals.config.getOption(new JSONObject(), "mgcConfig");
                boolean multiVersionClean = mgcConfig.optBoolean("multiVersionClean", false);
                boolean subClean = mgcConfig.optBoolean("subClean", false);
                //ddload 接入 dio 时对 game 目录全量进行检测
                if (dioMode && (multiVersionClean || subClean)) {
                    // Keyed by bundle folder name, with one BundleFileInfo per tracked file across
                    // all versions. Untracked files never enter the map and are never cleaned in
                    // this mode.
                    final Map<String, List<FileDownloadUtils.BundleFileInfo>> bundlesMap = new HashMap<>();
                    final File[] mgcGameDir = ddlGameDir.listFiles();
                    if (mgcGameDir != null && mgcGameDir.length > 0) {
                        // Game entries for which d.a(whitelist, entry, true) returns false are
                        // skipped entirely, together with all their versions.
                        for (File mgcFile : mgcGameDir) {
                            //白名单内的不进行清理
                            if (!com.google.android.datatransport.cct.d.a(whitelist, mgcFile, true)) {
                                continue;
                            }

                            String bundleId = mgcFile.getName();
                            File[] versionDirs = mgcFile.listFiles();
                            if (versionDirs != null && versionDirs.length > 0) {
                                for (File versionFile : versionDirs) {
                                    String version = versionFile.getName();
                                    File[] bundleFiles = versionFile.listFiles();
                                    if (bundleFiles != null && bundleFiles.length > 0) {
                                        for (File bundleFile : bundleFiles) {
                                            if (!DioAccessTracker.isTrackedFile(bundleFile)) {
                                                continue;
                                            }
                                            List<FileDownloadUtils.BundleFileInfo> bundleFileInfos = bundlesMap.get(bundleId);
                                            if (bundleFileInfos == null) {
                                                bundleFileInfos = new ArrayList<>();
                                                bundlesMap.put(bundleId, bundleFileInfos);
                                            }
                                            String path = bundleFile.getAbsolutePath();
                                            FileDownloadUtils.BundleFileInfo bundleFileInfo = new FileDownloadUtils.BundleFileInfo(bundleId, version, path);
                                            bundleFileInfos.add(bundleFileInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The first pass over each bundle runs age-based cleanup and then old-version
                    // cleanup. Entries renamed here are removed from the map's lists so later
                    // steps do not see them.
                    for (Map.Entry<String, List<FileDownloadUtils.BundleFileInfo>> entry : bundlesMap.entrySet()) {
                        String bundleId = entry.getKey();
                        List<FileDownloadUtils.BundleFileInfo> bundleInfos = entry.getValue();
                        if (CollectionUtils.isEmpty(bundleInfos)) {
                            continue;
                        }
                        // Splitting on "_" gives, for example, "mgc_abc_abc" → [mgc, abc, abc] and
                        // "mgc_abc_sub" → [mgc, abc, sub]. A third part of "plugin" and one fixed
                        // package id are exempt from the age check.
                        String[] byteInfos = bundleId.split("_");
                        //指定的包和 plugin 包不清理
                        if (byteInfos.length >= 3 && !TextUtils.equals("mgc1w3ep8j576ufw", byteInfos[1])
                                && !"plugin".equals(byteInfos[2])) {
                            //超过清理周期未使用的文件进行清理
                            for (Iterator<FileDownloadUtils.BundleFileInfo> bundleIterator = entry.getValue().listIterator(); bundleIterator.hasNext(); ) {
                                // entry.getValue() is the same list as bundleInfos, so iterator
                                // removal shrinks the list that the version step below sorts and
                                // checks.
                                FileDownloadUtils.BundleFileInfo bundleFileInfo = bundleIterator.next();
                                File bundleFile = new File(bundleFileInfo.filePath);
                                // Goes by per-file access age: a file accessed 9 days ago with
                                // cleanDuration 7 is renamed.
                                if (accessTracker.getAccessAgeDays(bundleFile) >= this.cleanDuration) {
                                    XLog.i("DioCleanerManager", "MgcCleaner cleanDioFiles too long not use, add deleteFile:", bundleFileInfo.filePath);
                                    DioCleanerManager.renameForDeletion(whitelist, deleteFiles, bundleFile);
                                    //删除过的bundle就从bundles中删除掉
                                    bundleIterator.remove();
                                }
                            }
                        }

                        //除最新版本外的旧版本进行清理
                        if (multiVersionClean && bundleInfos.size() > 1
                                && byteInfos.length >= 3
                                && !TextUtils.equals("mgc1w3ep8j576ufw", byteInfos[1])
                                && TextUtils.equals(byteInfos[1], byteInfos[2])
                        ) {
                            // Runs only for main bundles whose second and third parts match, when
                            // more than one tracked file is left. Sorting uses BundleFileInfo's
                            // own ordering, and the last element is taken as the latest.
                            Collections.sort(bundleInfos);
                            FileDownloadUtils.BundleFileInfo latestVersionBundle = bundleInfos.get(bundleInfos.size() - 1);
                            XLog.i("DioCleanerManager", "MgcCleaner cleanDioFiles latestVersionBundle", latestVersionBundle, "bundleInfos", bundleInfos);
                            for (Iterator<FileDownloadUtils.BundleFileInfo> bundleIterator = entry.getValue().listIterator(); bundleIterator.hasNext(); ) {
                                FileDownloadUtils.BundleFileInfo bundleFileInfo = bundleIterator.next();
                                File bundleFile = new File(bundleFileInfo.filePath);
                                //清理不是最新的bundle,放到deleteFiles里
                                long lastAccessTimeMillis = DioAccessTracker.getLastAccessTimeMillis(bundleFile);
                                // The latest entry is exempt by identity only. Every other
                                // remaining entry is renamed if last accessed before
                                // haldCurrentTime, which is startTime minus 600,000 ms.
                                if (bundleFileInfo != latestVersionBundle && lastAccessTimeMillis < haldCurrentTime) {
                                    XLog.i("DioCleanerManager", "MgcCleaner cleanDioFiles multiVision clean, add deleteFile", bundleFileInfo.filePath);
                                    DioCleanerManager.renameForDeletion(whitelist, deleteFiles, bundleFile);
                                    //删除过的bundle就从bundles中删除掉
                                    bundleIterator.remove();
                                }
                            }
                        }
                    }
                    // Runs after the first pass, so main-bundle versions renamed there no longer
                    // count as matches for their sub packages.
                    if (subClean) {
                        //找不到对应版本主包的分包也一起删除掉
                        for (Map.Entry<String, List<FileDownloadUtils.BundleFileInfo>> entry : bundlesMap.entrySet()) {
                            String bundleId = entry.getKey();
                            List<FileDownloadUtils.BundleFileInfo> bundleInfos = entry.getValue();
                            if (CollectionUtils.isEmpty(bundleInfos)) {
                                continue;
                            }
                            String[] byteInfos = bundleId.split("_");
                            if (byteInfos.length >= 3 && !TextUtils.equals("mgc1w3ep8j576ufw", byteInfos[1])
                                    && "sub".equals(byteInfos[2])) {
                                List<FileDownloadUtils.BundleFileInfo> deleteFileList = new ArrayList<>();
                                String packageId = byteInfos[1];
                                // For example, "mgc_abc_sub" looks for the main bundle
                                // "mgc_abc_abc".
                                String mainBundleName = "mgc_" + packageId + "_" + packageId;
                                List<FileDownloadUtils.BundleFileInfo> mainBundles = bundlesMap.get(mainBundleName);
                                // With no main entries left, every sub entry is renamed regardless
                                // of access time. Otherwise only sub files whose version folder
                                // name matches no main version are considered.
                                if (CollectionUtils.isEmpty(mainBundles)) {
                                    XLog.i("DioCleanerManager", "MgcCleaner cleanDioFiles not match main Bundle，fileName:", bundleId, "，mainBundleName:", mainBundleName);
                                    deleteFileList.addAll(bundleInfos);
                                } else {
                                    for (FileDownloadUtils.BundleFileInfo bundleInfo : bundleInfos) {
                                        boolean findMatchVersion = false;
                                        for (FileDownloadUtils.BundleFileInfo mainBundle : mainBundles) {
                                            if (TextUtils.equals(mainBundle.version, bundleInfo.version)) {
                                                findMatchVersion = true;
                                                break;
                                            }
                                        }
                                        if (!findMatchVersion) {
                                            long lastAccessTimeMillis = DioAccessTracker.getLastAccessTimeMillis(new File(bundleInfo.filePath));
                                            // An unmatched sub file accessed within the ten
                                            // minutes before start, or later, is kept.
                                            if (lastAccessTimeMillis < haldCurrentTime) {
                                                XLog.i("DioCleanerManager", "MgcCleaner cleanDioFiles not match main Bundle，subBundle:", bundleInfo, "，mainBundles:", mainBundles);
                                                deleteFileList.add(bundleInfo);
                                            }
                                        }
                                    }
                                }
                                // Sub entries are renamed only after the whole list is decided.
                                // They are not removed from bundlesMap.
                                for (FileDownloadUtils.BundleFileInfo bundleInfo : deleteFileList) {
                                    File file = new File(bundleInfo.filePath);
                                    DioCleanerManager.renameForDeletion(whitelist, deleteFiles, file);
                                }
                            }
                        }
                    }
                } else {
                    // This path runs when dioMode is false, and also when dioMode is true but both
                    // option flags are off.
                    if (ddlGameDir.exists() && ddlGameDir.isDirectory()) {
                        //游戏包dio缓存
                        File[] mgcGameDir = ddlGameDir.listFiles();
                        if (mgcGameDir != null && mgcGameDir.length > 0) {
                            for (File mgcFile : mgcGameDir) {
                                String fileName = mgcFile.getName();
                                String[] byteInfos = fileName.split("_");
                                // Main bundles with exactly three parts, excluding the fixed id
                                // and names already handled via gameCache or capture, are checked.
                                // The return value is ignored because checkCacheIfCanDelete
                                // renames whatever it finds stale.
                                if (DioCleanerManager.isRenamedDeleteFile(mgcFile)) {
                                    deleteFiles.add(mgcFile);
                                } else if (byteInfos.length == 3 && (!TextUtils.equals("mgc1w3ep8j576ufw", byteInfos[1])
                                        && TextUtils.equals(byteInfos[1], byteInfos[2])
                                        && !renameBundles.contains(byteInfos[1]))) {
                                    //超过清理周期未使用的文件进行清理
                                    checkCacheIfCanDelete(byteInfos[1], ddlGameDir, deleteFiles);
                                }
                            }
                        }
                    }
                }

                // The cost covers the whole scan plus renames and is reported as renameCost.
                long cost = SystemClock.elapsedRealtime() - startCost;
                XLog.i("DioCleanerManager", "MgcCleaner renamedDeleteFiles:", deleteFiles, "，cost:", cost);
                reportCleanResult(deleteFiles, cost);
            }
        }

        /**
         * 检查并对文件进行重命名操作。
         * 检查 game 目录下与 gameCache、capture 同名的包目录
         *
         * @param renameBundleName 对应mgc目录的包名
         * @param deleteFiles      重命名的文件保存列表
         * @return true 对应的cache可以进行清理
         */
        public boolean checkCacheIfCanDelete(String renameBundleName, File mgcGameDir, ArrayList deleteFiles) {
            // Returns true when the game directory or the bundle folder is missing, or the bundle
            // has no version folders. That makes the gameCache and capture callers rename their
            // own entry in those cases. Otherwise it returns whether every tracked file is at
            // least cleanDuration days old.
            if (mgcGameDir.exists() && mgcGameDir.isDirectory()) {
                StringBuilder gameBundleBuilder = new StringBuilder();
                gameBundleBuilder.append(mgcGameDir.getAbsolutePath())
                        .append(File.separator)
                        .append("mgc_")
                        .append(renameBundleName).append("_")
                        .append(renameBundleName);
                // The folder name is built as mgc_<name>_<name> from the cache entry's name.
                File ddlGameBundleFile = new File(gameBundleBuilder.toString());
                if (ddlGameBundleFile.exists() && ddlGameBundleFile.isDirectory()) {
                    // A bundle folder already carrying the marker is reported as is and counts as
                    // deletable.
                    if (DioCleanerManager.isRenamedDeleteFile(ddlGameBundleFile)) {
                        XLog.i("DioCleanerManager", "MgcCleaner checkCacheIfCanDelete already Renamed:", ddlGameBundleFile.getAbsolutePath());
                        deleteFiles.add(ddlGameBundleFile);
                        return true;
                    }
                    File[] versionDirs = ddlGameBundleFile.listFiles();
                    if (versionDirs != null && versionDirs.length > 0) {
                        //判断是否所有dio文件都超过清理周期没有使用
                        boolean oneWeekUnused = true;
                        boolean hasTrackedFiles = false;
                        // Holds the result of d.a(whitelist, bundle, true). When it is false
                        // nothing in this bundle is renamed, but the stale-or-not result is still
                        // computed and returned.
                        boolean hasTooManyFiles = com.google.android.datatransport.cct.d.a(whitelist, ddlGameBundleFile, true);
                        ArrayList filesToDelete = new ArrayList();
                        for (File versionFile : versionDirs) {
                            File[] files = versionFile.listFiles();
                            if (files != null && files.length > 0) {
                                // Tracks one version folder. The loop breaks at the first recently
                                // used tracked file, so filesInWeek only holds stale files listed
                                // before it in listFiles order.
                                boolean fileOutdated = true;
                                ArrayList filesInWeek = new ArrayList();
                                for (File file : files) {
                                    // Untracked files are ignored. A version containing only
                                    // untracked files stays fileOutdated and is queued whole.
                                    if (!DioAccessTracker.isTrackedFile(file)) {
                                        continue;
                                    }
                                    hasTrackedFiles = true;
                                    if (accessTracker.getAccessAgeDays(file) < this.cleanDuration) {
                                        oneWeekUnused = false;
                                        fileOutdated = false;
                                        break;
                                    } else {
                                        filesInWeek.add(file);
                                    }
                                }
                                if (hasTooManyFiles) {
                                    if (fileOutdated) {
                                        //该版本下没有近期使用的文件，整个版本目录删除
                                        filesToDelete.add(versionFile);
                                    } else if (filesInWeek.size() > 0) {
                                        filesToDelete.addAll(filesInWeek);
                                    }
                                }
                            }
                        }
                        // With no tracked files at all, oneWeekUnused stays true, so the whole
                        // bundle is still renamed when d.a allowed it.
                        if (!hasTrackedFiles) {
                            XLog.i("DioCleanerManager", "MgcCleaner checkCacheIfCanDelete has no dio:", ddlGameBundleFile.getAbsolutePath());
                        }

                        // Renaming the whole bundle discards the per-version queue. Otherwise
                        // stale version folders and files are renamed one by one.
                        if (hasTooManyFiles && oneWeekUnused) {
                            //整个目录删掉
                            DioCleanerManager.renameForDeletion(whitelist, deleteFiles, ddlGameBundleFile);
                            //如果主包被清理掉，把对应的分包也清理掉
                            String renamedSubBundlesPathName = mgcGameDir.getAbsolutePath() + File.separator + "mgc_" + renameBundleName + "_sub";
                            File[] subDirs = mgcGameDir.listFiles();
                            if (subDirs != null) {
                                for (File subDir : subDirs) {
                                    if (subDir.getAbsolutePath().contains(renamedSubBundlesPathName)) {
                                        DioCleanerManager.renameForDeletion(whitelist, deleteFiles, subDir);
                                    }
                                }
                            }
                        } else if (filesToDelete.size() > 0) {
                            for (Object file2 : filesToDelete) {
                                DioCleanerManager.renameForDeletion(whitelist, deleteFiles, (File) file2);
                            }
                        }
                        // A false return tells the gameCache and capture callers to keep their
                        // entry.
                        return oneWeekUnused;
                    } else {
                        XLog.i("DioCleanerManager", "MgcCleaner checkCacheIfCanDelete has no files:", ddlGameBundleFile.getAbsolutePath());
                        // A bundle folder with no readable contents is treated as deletable.
                        return true;
                    }
                } else {
                    // Falls through to the final true.
                    XLog.i("DioCleanerManager", "MgcCleaner checkCacheIfCanDelete has no dioDir:", ddlGameBundleFile.getAbsolutePath());
                }
            }
            return true;
        }
    }


    /**
     * 清理knb和msc
     * bizDioDirName: /files/cips/common/ddload/assets/msc
     */
    public final class DddDioCleaner extends DioCleaner {
        /**
         * Path relative to baseDir: msc or titansx under ddload assets, as passed by runCleaner.
         */
        public final String baseDirName;

        /**
         * Takes the full LRUConfig, so strategy 6 and maxSize apply here.
         */
        public DddDioCleaner(String bizName, CIPSStrategy.LRUConfig lruConfig, String dirName) {
            super(bizName, lruConfig);
            this.baseDirName = dirName;
        }

        @Override
        public void clean() {
            long startCost = SystemClock.elapsedRealtime();
            if (baseDirName != null) {
                // The same day gate as the other cleaners. If any check fails, nothing is
                // reported.
                if (this.cleanDuration > 0 && accessTracker.getDaysSinceFirstAccess() >= this.cleanDuration) {
                    StringBuilder mgcDirName = new StringBuilder();
                    mgcDirName.append(DioCleanerManager.baseDir)
                            .append(baseDirName);
                    File mgcDir = new File(mgcDirName.toString());
                    if (mgcDir.exists() && mgcDir.isDirectory()) {
                        File[] mgcFiles = mgcDir.listFiles();
                        if (mgcFiles != null && mgcFiles.length > 0) {
                            ArrayList deleteFiles = new ArrayList();

                            // Top-level entries for which d.a returns false are skipped.
                            // Already-renamed entries are reported. A folder found wholly stale is
                            // renamed as one unit, and checkDirCanDelete has already renamed stale
                            // files in the folders it keeps.
                            for (File mgcFile : mgcFiles) {
                                // 白名单内的不处理
                                if (!com.google.android.datatransport.cct.d.a(whitelist, mgcFile, true)) {
                                    continue;
                                }
                                // 重命名后的处理
                                if (DioCleanerManager.isRenamedDeleteFile(mgcFile)) {
                                    deleteFiles.add(mgcFile);
                                    continue;
                                }
                                // 整个目录可删除时重命名目录
                                if (checkDirCanDelete(mgcFile, deleteFiles)) {
                                    DioCleanerManager.renameForDeletion(whitelist, deleteFiles, mgcFile);
                                }
                            }

                            // lfls 基于最近访问时间LRU的cache清理
                            if (strategy == 6) {
                                // 注意，我们会重命名已删除的文件，因此可以保证没有重复的权重项。
                                TreeSet sortedFileList = new TreeSet(DioCleaner.accessTimeComparator);
                                // 遍历文件，获取总大小
                                long totalSize = this.traverseDDDBizDir(mgcDir, sortedFileList, deleteFiles);
                                // Evicts the least recently accessed files until the total fits.
                                // For example, a 120 MB total with maxSize 100 MB whose two oldest
                                // files are 15 MB and 10 MB ends at 95 MB after two renames. Sizes
                                // of files never put in the set still count, so the set can run
                                // out first.
                                while (totalSize > this.maxSize) {
                                    File removeFile = (File) sortedFileList.pollFirst();
                                    if (removeFile == null) {
                                        break;
                                    }
                                    // The size is read through the original path before renaming,
                                    // so it is still valid.
                                    totalSize -= removeFile.length();
                                    // 设为要重命名的对象
                                    DioCleanerManager.renameForDeletion(whitelist, deleteFiles, removeFile);
                                }
                            }
                            long cost = SystemClock.elapsedRealtime() - startCost;
                            XLog.i("DioCleanerManager", "DDDDioCleaner deleteFiles renamedDeleteFiles:", deleteFiles, "，dioBaseDir:", baseDirName, "，cost:", cost);
                            reportCleanResult(deleteFiles, cost);
                        }
                    }
                }
            }
        }


        /**
         * 遍历文件夹下所有文件，计算总大小
         * 被重命名的待删除文件加入待删除列表，白名单内的文件只计算大小
         *
         * @param file             文件
         * @param sortedFileList   计算大小时顺带加入非重命名的dio文件，用于lfls，按最近访问时间升序排列
         * @param expiredFileArray 已重命名的待删除文件列表
         * @return 文件大小
         */
        public long traverseDDDBizDir(File file, TreeSet sortedFileList, ArrayList expiredFileArray) {
            // Missing, non-directory or empty paths contribute 0. Recursion goes through every
            // subfolder, adding sizes and filling the LRU set as it goes.
            if (!file.exists() || !file.isDirectory()) {
                return 0;
            }
            File[] childFiles = file.listFiles();
            if (null == childFiles || childFiles.length <= 0) {
                return 0;
            }

            long fileSize = 0;

            for (File itemFile : childFiles) {
                // 白名单内的只计算大小
                if (!com.google.android.datatransport.cct.d.a(whitelist, itemFile, true)) {
                    // Entries rejected by d.a still count toward the total but never become
                    // eviction candidates.
                    fileSize += FileUtils2.sizeOf(itemFile);
                    continue;
                }
                // 重命名后的处理
                if (DioCleanerManager.isRenamedDeleteFile(itemFile)) {
                    // Renamed files go to the delete list without adding to the total. Renamed
                    // folders are neither counted nor listed.
                    if (!itemFile.isDirectory()) {
                        // 已重命名的文件加入待删除列表
                        expiredFileArray.add(itemFile);
                    }
                    continue;
                }
                if (itemFile.isDirectory()) {
                    //递归处理子目录
                    fileSize += this.traverseDDDBizDir(itemFile, sortedFileList, expiredFileArray);
                    continue;
                } else {
                    //使用资源最近访问的时间来排序
                    long fSize = itemFile.length();
                    fileSize += fSize;
                    if (DioAccessTracker.isTrackedFile(itemFile)
                            && DioAccessTracker.getLastAccessTimeMillis(itemFile) < startTime * 1) {
                        // Only tracked files last accessed before startTime become candidates, so
                        // files used during this process lifetime are kept from eviction.
                        sortedFileList.add(itemFile);
                    } else {
                        XLog.i("DioCleanerManager", "DDDDioCleaner traverseDDDBizDir has not dio file or used", file.getAbsolutePath(), itemFile.getAbsolutePath());
                    }
                }
            }
            return fileSize;
        }

        /**
         * 检查文件夹内的离线下载的文件是否可以删除，所有关联的文件都可删除时，需要把文件夹直接重命名。
         * 文件夹不能整体删除时，过了清理期的文件直接重命名清理
         * 二级的重命名（只有主文件夹的重命名）由调用者处理
         *
         * @param file        文件夹
         * @param deleteFiles 待删除文件队列
         * @return true 若文件可直接重名名删除
         */
        public boolean checkDirCanDelete(File file, ArrayList deleteFiles) {
            // A vanished or non-directory path returns true. clean() therefore passes top-level
            // plain files that pass d.a straight to renameForDeletion.
            if (!file.exists() || !file.isDirectory()) {
                return true;
            }
            // 白名单内的目录不删除
            boolean hasTooManyFiles = com.google.android.datatransport.cct.d.a(whitelist, file, true);
            // A false result from d.a marks this folder as not wholly deletable, which also keeps
            // every parent from being renamed whole.
            if (!hasTooManyFiles) {
                return false;
            }

            File[] files = file.listFiles();
            // An empty or unreadable folder counts as deletable.
            if (files == null || files.length <= 0) {
                return true;
            }

            boolean oneWeekUnused = true;
            ArrayList filesToDelete = new ArrayList();
            for (File bizFile : files) {
                // 目录递归处理，其他文件需要判断文件的最后访问时间
                if (bizFile.isDirectory()) {
                    // A subfolder that cannot go whole stops the scan of its siblings. That
                    // subfolder has already renamed its own stale files. A subfolder that can go
                    // whole is left for a parent rename.
                    if (!this.checkDirCanDelete(bizFile, deleteFiles)) {
                        oneWeekUnused = false;
                        break;
                    }
                    continue;
                } else {
                    if (!DioAccessTracker.isTrackedFile(bizFile)) {
                        continue;
                    }
                    // A recent tracked file blocks the whole-folder rename, but the loop goes on
                    // collecting stale siblings for individual renaming.
                    if (accessTracker.getAccessAgeDays(bizFile) < this.cleanDuration) {
                        oneWeekUnused = false;
                    } else {
                        filesToDelete.add(bizFile);
                    }
                }

            }
            // 目录不能整体删除时，逐个重命名过期文件
            if (!oneWeekUnused) {
                // Stale files are renamed singly only when the folder stays. When it can go whole,
                // the caller renames the folder instead.
                for (Object aFilesToDelete : filesToDelete) {
                    DioCleanerManager.renameForDeletion(whitelist, deleteFiles, (File) aFilesToDelete);
                }
            }

            return oneWeekUnused;
        }


    }

    /**
     * 清理mmp dio下载的缓存
     * Mmp dio下载的缓存文件在小程序的Hera目录下
     */
    public final class MmpDioCleaner extends DioCleaner {

        /**
         * Uses the strategy-5 constructor, so this cleaner has no size budget.
         */
        public MmpDioCleaner( int cleanDuration, List<String> whitelist) {
            super(cleanDuration, "mmp", whitelist);
        }

        @Override
        public void clean() {
            long startCost = SystemClock.elapsedRealtime();
            if (this.cleanDuration > 0 && accessTracker.getDaysSinceFirstAccess() >= this.cleanDuration) {
                StringBuilder heraDirName = new StringBuilder();
                heraDirName.append(DioCleanerManager.baseDir)
                        .append("/files/cips/common/mtplatform_mmp/assets/hera/app");
                File heraDir = new File(heraDirName.toString());
                if (heraDir.exists() && heraDir.isDirectory()) {
                    File[] heraAppFiles = heraDir.listFiles();
                    if (heraAppFiles != null && heraAppFiles.length > 0) {
                        ArrayList deleteFiles = new ArrayList();
                        for (File heraAppFile : heraAppFiles) {
                            // An entry already marked from an earlier run is reported without
                            // further checks.
                            if (DioCleanerManager.isRenamedDeleteFile(heraAppFile)) {
                                deleteFiles.add(heraAppFile);
                                continue;
                            }
                            // Defaults to true, so an app folder with no pkgsource, an empty
                            // pkgsource or no tracked files is renamed whole.
                            boolean canClean = true;
                            // A false result from d.a keeps this app folder and skips its
                            // contents.
                            if (!com.google.android.datatransport.cct.d.a(whitelist, heraAppFile, true)) {
                                canClean = false;
                            } else if (heraAppFile.exists() && heraAppFile.isDirectory()) {
                                StringBuilder pkgDirBuilder = new StringBuilder();
                                pkgDirBuilder.append(heraAppFile.getAbsolutePath()).append(File.separator).append("pkgsource");

                                File pkgFile = new File(pkgDirBuilder.toString());
                                if (pkgFile.exists() && pkgFile.isDirectory()) {
                                    File[] pkgsources = pkgFile.listFiles();
                                    if (pkgsources != null && pkgsources.length > 0) {
                                        ArrayList dioFiles = new ArrayList();
                                        // Stays true only while every tracked file is at least
                                        // cleanDuration days old, despite the name.
                                        boolean isUsed = true;
                                        boolean hasDioFile = false;
                                        for (File pkgsourceFile : pkgsources) {
                                            File[] subPkgFiles = pkgsourceFile.listFiles();
                                            if (subPkgFiles != null) {
                                                for (File subPkgFile : subPkgFiles) {
                                                    if (!DioAccessTracker.isTrackedFile(subPkgFile)){
                                                        continue;
                                                    }
                                                    hasDioFile = true;
                                                    // Any recent tracked file keeps the app folder. Its
                                                    // stale files are then renamed one by one.
                                                    if (accessTracker.getAccessAgeDays(subPkgFile) < this.cleanDuration) {
                                                        isUsed = false;
                                                    } else {
                                                        dioFiles.add(subPkgFile);
                                                    }
                                                }
                                            }
                                        }
                                        if (!isUsed) {
                                            canClean = false;
                                            for (Object file : dioFiles) {
                                                DioCleanerManager.renameForDeletion(whitelist, deleteFiles, (File) file);
                                            }
                                        }
                                        if (!hasDioFile) {
                                            XLog.i("DioCleanerManager", "MMPCleaner has no dio:", heraAppFile);
                                        }
                                    }
                                }
                            }

                            // Reached when nothing recent was found. renameForDeletion consults
                            // d.a again before renaming.
                            if (canClean) {
                                DioCleanerManager.renameForDeletion(whitelist, deleteFiles, heraAppFile);
                            }
                        }
                        long cost = SystemClock.elapsedRealtime() - startCost;
                        XLog.i("DioCleanerManager", "MMPCleaner renamedDeleteFiles:", deleteFiles, "，cost:", cost);
                        reportCleanResult(deleteFiles, cost);
                    }
                }
            }
        }
    }

    public final class MrnDioCleaner extends DioCleaner {
        public final String baseDirName;

        /**
         * The folder is fixed to mrn_dio under mrn_default assets. The full LRUConfig supplies
         * strategy and maxSize.
         */
        public MrnDioCleaner(CIPSStrategy.LRUConfig lruConfig) {
            super("mrn", lruConfig);
            baseDirName = "/files/cips/common/mrn_default/assets/mrn_dio";
        }

        @Override
        public void clean() {
            long startCost = SystemClock.elapsedRealtime();
            // baseDirName is set in the constructor, so this check always passes.
            if (baseDirName != null) {
                if (this.cleanDuration > 0 && accessTracker.getDaysSinceFirstAccess() >= this.cleanDuration) {
                    StringBuilder mrnDirName = new StringBuilder();
                    mrnDirName.append(DioCleanerManager.baseDir)
                            .append(baseDirName);
                    File mrnDir = new File(mrnDirName.toString());
                    if (mrnDir.exists() && mrnDir.isDirectory()) {
                        File[] mrnFiles = mrnDir.listFiles();
                        if (mrnFiles != null && mrnFiles.length > 0) {
                            TreeSet sortedFileList;
                            ArrayList deleteFiles = new ArrayList();
                            // The LRU set exists only for strategy 6. Otherwise only the age rule
                            // below applies.
                            if (strategy == 6) {
                                // 注意，我们会重命名已删除的文件，因此可以保证没有重复的权重项。
                                sortedFileList = new TreeSet(DioCleaner.accessTimeComparator);
                            } else {
                                sortedFileList = null;
                            }
                            // 遍历文件，获取总大小
                            int totalSize = 0;
                            // Only top-level entries are examined, without recursion. An entry is
                            // reported if already marked, renamed if tracked and stale, and
                            // otherwise counted toward the total and, for strategy 6, added to the
                            // LRU set when last accessed before startTime.
                            for (File mrnFile : mrnFiles) {
                                if (DioCleanerManager.isRenamedDeleteFile(mrnFile)) {
                                    deleteFiles.add(mrnFile);
                                } else if (DioAccessTracker.isTrackedFile(mrnFile)
                                        && accessTracker.getAccessAgeDays(mrnFile) >= this.cleanDuration) {
                                    DioCleanerManager.renameForDeletion(whitelist, deleteFiles, mrnFile);
                                } else {
                                    totalSize += mrnFile.length();
                                    if (sortedFileList != null) {
                                        if (DioAccessTracker.getLastAccessTimeMillis(mrnFile) < startTime * 1) {
                                            sortedFileList.add(mrnFile);
                                        }
                                    }
                                }
                            }

                            // lfls 基于最近访问时间LRU的cache清理
                            if (strategy == 6 && sortedFileList != null) {
                                // Same eviction loop as DddDioCleaner. For example, a 70 MB total
                                // with maxSize 64 MB and an oldest file of 8 MB stops after one
                                // rename at 62 MB.
                                while (totalSize > maxSize) {
                                    // 设为要重命名的对象
                                    File removeFile = (File) sortedFileList.pollFirst();
                                    if (removeFile == null) {
                                        break;
                                    }
                                    totalSize -= removeFile.length();
                                    DioCleanerManager.renameForDeletion(whitelist,deleteFiles, removeFile);
                                }
                            }
                            long cost = SystemClock.elapsedRealtime() - startCost;
                            XLog.i("DioCleanerManager", "deleteFiles:", deleteFiles, "，dioBaseDir:", baseDirName, "，cost:", cost);
                            reportCleanResult(deleteFiles, cost);
                        }
                    }
                }

            }
        }
    }

    /**
     * Does nothing, not even listing, when d.a returns false. Otherwise it appends ".delete" and
     * adds the entry to the list. A missing file or a failed rename still adds the original path,
     * which reportCleanResult then skips because it lacks the marker.
     */
    public static void renameForDeletion(List whitelist, ArrayList deleteFiles, File srcFile) {
        if (!com.google.android.datatransport.cct.d.a(whitelist, srcFile, true)) {
            return;
        }
        if (null != srcFile && srcFile.exists()) {
            // 重命名为待删除文件
            File dest = new File(srcFile.getParentFile(), srcFile.getName() + ".delete");
            // renameTo reports failure by returning false rather than throwing, so failures only
            // get logged.
            if (srcFile.renameTo(dest)) {
                XLog.i("DioCleanerManager", "renameFile absolutePath:", srcFile.getAbsolutePath());
                // Replaces the reference so the list holds the new name, which is the only form
                // reportCleanResult counts.
                srcFile = dest;
            } else {
                XLog.i("DioCleanerManager", "renameFile failed:", srcFile.getAbsolutePath());
            }
        }
        deleteFiles.add(srcFile);
    }

}
