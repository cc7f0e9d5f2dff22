/*
 * Runs a one-shot storage cleanup at startup. optimize reads the "storageGoalOpt" option into the
 * static settings. It goes on only for the com.sankuai.meituan package, for users CIPSStrategy
 * flags as low-frequency low-storage, when metricsTimestamp is 0 or at least 12 hours old, and
 * when app data is at least 450 MiB. It then submits cleanup tasks to a pool, waits for all of
 * them and reports sizes before and after through Babel. On every call a BackgroundTask is
 * scheduled 10 seconds later.
 */
package com.meituan.android.cipstorage;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.nvlbservice.BackgroundTask;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.cipstoragemetrics.StorageStatsUtil;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StorageGoalOpt {
    public static StorageGoalConfig settings;
    /**
     * -1 means no run has started; optimize sets 0 before submitting, and each DioCleanTask adds
     * one, giving 6 when all six cleaners on API 26+ return normally.
     */
    public static volatile int goalStatus = -1;

    public static final class StorageGoalConfig {
        public boolean enabled;
        public ArrayList zombieFiles;
        public boolean libMgcClean;
        public boolean normalEnabled;
        public boolean normalCache;
        public boolean activeLru;
    }

    /**
     * Wraps the biz name in a DioCleanTask that shares the strategy and option map, and records
     * its Future so optimize can wait on it.
     */
    public static void submitTask(ExecutorService executor, ArrayList futures, String biz, DioCleanerManager strategy, HashMap map) {
        futures.add(executor.submit(new DioCleanTask(biz, strategy, map)));
    }

    /**
     * Every biz gets the same policy apart from list, which goes into the LRUConfig and also in as
     * the policy's last argument; bizs with no list pass null.
     */
    public static StrategyConfig.CleanPolicy buildLruConfig(List list) {
        return new StrategyConfig.CleanPolicy(true, new CIPSStrategy.LRUConfig(
                20,
                list,
                1,
                "duration_size_lru"),
                null,
                list);
    }

    public static void optimize(Application app) {
        JSONObject json = (JSONObject) CipsGlobals.config.getOption(new JSONObject(), "storageGoalOpt");
        // Defaults apply when the option or a section is absent: lfls cleaning and the mgc library
        // clean on, every normal flag off, zombieFiles null.
        StorageGoalConfig sgConfig = new StorageGoalConfig();
        sgConfig.enabled = true;
        sgConfig.libMgcClean = true;
        sgConfig.normalEnabled = false;
        sgConfig.normalCache = false;
        sgConfig.activeLru = false;
        settings = sgConfig;
        if (json != null) {
            JSONObject lflsOption = json.optJSONObject("lfls");
            if (lflsOption != null) {
                settings.enabled = lflsOption.optBoolean("enable", true);
                settings.libMgcClean = lflsOption.optBoolean("libMgcClean", true);
                JSONArray zombieFiles = lflsOption.optJSONArray("zombieFiles");
                // A missing or empty array leaves zombieFiles null, which later skips
                // LflsZombieCleanTask.
                if (zombieFiles != null && zombieFiles.length() > 0) {
                    settings.zombieFiles = new ArrayList();
                    for (int i = 0; i < zombieFiles.length(); i++) {
                        settings.zombieFiles.add(zombieFiles.optString(i));
                    }
                }
            }
            JSONObject normalOption = json.optJSONObject("normal");
            if (normalOption != null) {
                settings.normalEnabled = normalOption.optBoolean("enable", false);
                settings.normalCache = normalOption.optBoolean("cache", false);
                settings.activeLru = normalOption.optBoolean("activeLru", false);
            }
        }
        long startTime = SystemClock.elapsedRealtime();
        if (TextUtils.equals(app.getPackageName(), "com.sankuai.meituan") && CIPSStrategy.isLowFreqLowStorageUser()) {
            StorageGoalConfig config = settings;
            if (config != null && config.enabled) {
                long lastExecTime = CipStorage.instance(app, "mtplatform_cipsMetrics").getLong("metricsTimestamp", 0L);
                // 43200000 ms is 12 hours; a timestamp of 0 also passes.
                if (lastExecTime == 0 || System.currentTimeMillis() - lastExecTime >= 43200000L) {
                    StorageStatsUtil.AppStorageStats beforeStats = StorageStatsUtil.getAppStorageStats(app);
                    // 471859200 bytes is 450 * 1024 * 1024; below that, or with no stats, only a
                    // log line is written. Passing this check guarantees beforeStats is non-null
                    // when it is read later.
                    if (beforeStats == null || beforeStats.dataBytes < 471859200L) {
                        XLog.i("StorageGoal", "lflsOptimization storageStats less 450M dataBytes:",
                                new Object[]{beforeStats != null ? Long.valueOf(beforeStats.dataBytes) : "null"});
                    } else {
                        goalStatus = 0;
                        // At most eleven tasks: three always, two depending on settings and six
                        // DioCleanTasks on API 26+.
                        ExecutorService pool = JarvisExecutors.createExecutor(9, "lflsStorageGoalOpt");
                        ArrayList futures = new ArrayList();
                        StringBuilder mgcLib = new StringBuilder();
                        if (settings.libMgcClean) {
                            // mgcLib is handed to the task, and its text is reported as mgcLib
                            // only if it is non-empty.
                            futures.add(pool.submit(new LflsOptimizationTask(app, mgcLib)));
                        }
                        ArrayList zombieFiles = settings.zombieFiles;
                        if (zombieFiles != null && zombieFiles.size() > 0) {
                            futures.add(pool.submit(new LflsZombieCleanTask()));
                        }
                        futures.add(pool.submit(new CacheCleanTask2(app)));
                        futures.add(pool.submit(new KwaiVideoCleanTask()));
                        futures.add(pool.submit(new AidataCleanTask()));
                        if (Build.VERSION.SDK_INT >= 26) {
                            // One tracker, one cleaner manager and one optionsMap keyed by biz
                            // name are shared by all six DioCleanTasks.
                            DioAccessTracker accessTracker = new DioAccessTracker(app);
                            DioCleanerManager strategy = new DioCleanerManager(app, accessTracker);
                            HashMap optionsMap = new HashMap();
                            optionsMap.put("knb", buildLruConfig(CIPSStrategy.LRUConfig.LocalDefault.WHITELIST));
                            optionsMap.put("mrn", buildLruConfig(Arrays.asList(new String[]{"rn_mrn_base*"})));
                            optionsMap.put("mmp", buildLruConfig(null));
                            optionsMap.put("msc", buildLruConfig(null));
                            optionsMap.put("mgc", buildLruConfig(null));
                            optionsMap.put("mgc_dio", buildLruConfig(null));
                            submitTask(pool, futures, "knb", strategy, optionsMap);
                            submitTask(pool, futures, "mrn", strategy, optionsMap);
                            submitTask(pool, futures, "mmp", strategy, optionsMap);
                            submitTask(pool, futures, "msc", strategy, optionsMap);
                            submitTask(pool, futures, "mgc", strategy, optionsMap);
                            submitTask(pool, futures, "mgc_dio", strategy, optionsMap);
                        }
                        // Blocks the caller until each task ends; task exceptions are swallowed,
                        // so one failure stops neither the wait nor the report.
                        for (Future future : (ArrayList<Future>) futures) {
                            try {
                                future.get();
                            } catch (Throwable e) {
                            }
                        }
                        // Sizes are taken after the wait, so the reported value (after minus
                        // before) covers this run; a negative value means bytes were freed.
                        StorageStatsUtil.AppStorageStats afterStats = StorageStatsUtil.queryAppStorageStats(app, false);
                        HashMap<String, Object> metricsMap = new HashMap<>();
                        metricsMap.put("total_size", afterStats.dataBytes);
                        metricsMap.put("before_size", beforeStats.dataBytes);
                        metricsMap.put("goalOptStatus", goalStatus);
                        metricsMap.put("cost", SystemClock.elapsedRealtime() - startTime);
                        metricsMap.put("startup_offset", SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis());
                        if (mgcLib.length() > 0) {
                            metricsMap.put("mgcLib", mgcLib.toString());
                        }
                        Babel.log(new Log.Builder(null)
                                .reportChannel("metrics-meituan-android")
                                .tag("cips.storageGoalOpt")
                                .value(afterStats.dataBytes - beforeStats.dataBytes)
                                .lv4LocalStatus(true)
                                .optional(metricsMap)
                                .build());
                    }
                }
            }
        }
        // Runs on every call, even when the cleanup was skipped, 10000 ms later on a new
        // single-thread scheduler.
        JarvisExecutors.createSingleThreadScheduler("normalOptimization").schedule(
                new BackgroundTask(app, 1), 10000L, TimeUnit.MILLISECONDS);
    }
}
