/*
 * Measures app and device storage, reports it, and trims oversized key-value stores. init loads
 * the storage strategy, copies config values into fields of o, starts several cleaners and
 * registers this reporter for foreground and background events. When the app enters the
 * background, and the last run is at least 24 hours old, a worker thread runs three steps in
 * order. collectDeviceMetrics fills the shared static metricsMap. reportStorage attaches
 * metricsMap to every report and may queue channels in largeChannels. trimMmkv then trims the
 * configured and queued channels. metricsMap is set to null after reporting, so reportStorage
 * depends on collectDeviceMetrics running first.
 */
package com.meituan.android.cipstoragemetrics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;
import androidx.browser.trusted.h;
import androidx.concurrent.futures.a_2;

import com.dianping.nvnetwork.ScheduledTask;
import com.facebook.react.o;
import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.cipstorage.CIPSStrategyController;
import com.meituan.android.cipstorage.CacheStats;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.CipsGlobals;
import com.meituan.android.cipstorage.CipsInitParams;
import com.meituan.android.cipstorage.DioCleanerManager;
import com.meituan.android.cipstorage.FileDownloadUtils;
import com.meituan.android.cipstorage.IdleTaskManager;
import com.meituan.android.cipstorage.StorageGoalOpt;
import com.meituan.android.cipstorage.StorageScope;
import com.meituan.android.cipstorage.StoragePaths;
import com.meituan.android.cipstorage.VideoCacheCleaner;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.MQC;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.passport.pojo.User;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.common.utils.NumberUtils;
import com.sankuai.meituan.Lifecycle.AppForegroundMonitor;
import com.sankuai.meituan.Lifecycle.AppLifecycleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StorageMetricsReporter implements AppLifecycleListener {
    private static final String TAG = "FileMetrics";
    /**
     * One mebibyte in bytes; every byte count is divided by this before it is compared with a
     * megabyte threshold.
     */
    private static final long MB = 1048576L;
    /**
     * Each name gets an "autoCleanABTestKey_" key set to "default" in the options of every report.
     */
    public final static String[] channelNames = {"MRN", "MSC", "KNB", "MGC", "MACH"};
    /**
     * Shared device and user fields, rebuilt by collectDeviceMetrics and merged into each report's
     * options; null outside a background reporting run.
     */
    public static HashMap metricsMap;
    public static CipStorage metricsStorage;
    public static Context appContext;
    /**
     * Drawn once when the class loads, in [0, 1), so the sampling decision in reportStorage is the
     * same for the whole process.
     */
    public final static double sampleRandom = Math.random();
    /**
     * When true, the large-storage detail report adds loganReported=true to its options.
     */
    public static boolean loganReported = false;
    public final String appKey;
    /**
     * Filled by reportStorage with (channel name, CacheStats) pairs for trimMmkv, then cleared by
     * trimMmkv after use.
     */
    public ArrayList largeChannels;

    public StorageMetricsReporter(Application ctx, String key) {
        appContext = ctx.getApplicationContext();
        this.appKey = key;
    }

    /**
     * Adds mb to the number stored under key, or stores mb if the key is absent; values of 0.01 MB
     * or less are dropped. For example, 3.0 stored plus 2.5 gives 5.5. A stored non-Double value
     * is parsed from its string form, and 0.0 is used if parsing fails.
     */
    public static void accumulate(double mb, String key, HashMap map) {
        if (mb > 0.01) {
            Object val = map.get(key);
            if (val != null) {
                double tmp = val instanceof Double ? (Double) val : NumberUtils.parseDouble(String.valueOf(val), 0.0d);
                map.put(key, tmp + mb);
            } else {
                map.put(key, mb);
            }
        }
    }

    @VisibleForTesting
    public static void collectChannelSize(CacheStats stats, String channel, HashMap sizeMap, HashMap countMap, HashMap totalMap) {
        // Native plus user size in MB; 1048576 + 1048576 bytes gives 2.0. The count fields go
        // through the same conversion on the next line.
        double sizeMb = (stats.nativeSize + stats.userSize) * 1.0 / MB;
        double countMb = (stats.nativeCount + stats.userCount) * 1.0 / MB;
        // The key is normalized before accumulating, so channels whose names differ only in
        // numeric segments add into one entry.
        channel = normalizeKey(channel);
        accumulate(sizeMb, channel, sizeMap);
        accumulate(countMb, channel, countMap);
        // The third map gets the sum of both values, so it holds each channel's combined figure
        // for the sorted "total" report.
        accumulate(sizeMb + countMb, channel, totalMap);
    }

    public static void init(final Application app, String utdID) {
        // 打开CIPStorageCenter的一个实例, 用于记录metrics的一些统计值
        metricsStorage = CipStorage.getInstance(app, "mtplatform_cipsMetrics");
        AppForegroundMonitor monitor = AppForegroundMonitor.getInstance();
        monitor.addForegroundListener(new StorageLifecycleListener(app));
        StorageMetricsReporter metrics = new StorageMetricsReporter(app, utdID);

        //获取strategy
        String channels = CipsInitParams.getStrategyName();
        // The strategy is loaded here, before any CIPSStrategy query below.
        CIPSStrategyController.getInstance().loadStrategy(channels);

        //根据配置设置report的参数
        Map<String, Double> configMap = CipsGlobals.config.getWeights();
        // With no weights config at all, o.c and o.d keep whatever values they already had;
        // per-key defaults apply only when the map exists.
        if (configMap != null) {
            //判断lfls
            String threshold = (CIPSStrategy.isLowFreqLowStorageUser()) ? "storageThreshold_lfls" : "storageThreshold";
            Double threshold1 = configMap.get(threshold);
            if (threshold1 != null) {
                o.c = threshold1;
            } else {
                // Used when the key is missing: 500.0 for low-frequency low-storage users, 1228.8
                // otherwise. reportStorage compares app data in MB against o.c.
                o.c = CIPSStrategy.isLowFreqLowStorageUser() ? 500.0 : 1228.8;
            }

            threshold = (CIPSStrategy.isLowFreqLowStorageUser()) ? "fileSizeThreshold_lfls" : "fileSizeThreshold";
            threshold1 = configMap.get(threshold);
            if (threshold1 != null) {
                o.d = threshold1;
            } else {
                // The default is 10.0 or 20.0 on the same split; o.d is passed to scanDirectory
                // when large files are scanned.
                o.d = CIPSStrategy.isLowFreqLowStorageUser() ? 10.0 : 20.0;
            }
        }
        //判断是否需要清理mmkv
        JSONObject trimMMKVConfig = CipsGlobals.config.getReportJson();
        if (trimMMKVConfig != null) {
            o.e = trimMMKVConfig.optBoolean("enable", false);
            if (o.e) {
                JSONArray trimMMKVChannelArray = trimMMKVConfig.optJSONArray("channelList");
                // A missing or empty channelList leaves o.f unchanged even when trimming is
                // enabled.
                if (trimMMKVChannelArray != null && trimMMKVChannelArray.length() != 0) {
                    int trimMMKVChannelListSize = trimMMKVChannelArray.length();
                    String[] channelArray = new String[trimMMKVChannelListSize];
                    for (int i = 0; i < trimMMKVChannelListSize; ++i) {
                        channelArray[i] = trimMMKVChannelArray.optString(i);
                    }
                    o.f = Arrays.asList(channelArray);
                }
            }
        }

        //设置清理机会
        JSONObject cleanOpportunityConfig = CipsGlobals.config.getConfigJson();
        if (cleanOpportunityConfig == null) {
            XLog.i("FileMetricsConfig", "setCleanOpportunityConfig cleanOpportunityConfig为空");
        } else {
            JSONObject opportunityObject;// {"opportunity": "background","delay": 2}
            // The "normal" block is used only when none of the four strategy flags is set; any one
            // of them selects "lfls".
            if (!CIPSStrategy.isLowFreqLowStorageUser() && !CIPSStrategy.isLowFreqAndStorageTrans() && !CIPSStrategy.isLowStorage() && !CIPSStrategy.isAutoCleanEnabled()) {
                opportunityObject = cleanOpportunityConfig.optJSONObject("normal");
            } else {
                opportunityObject = cleanOpportunityConfig.optJSONObject("lfls");
            }
            if (opportunityObject != null) {
                o.g = opportunityObject.optString("opportunity", "background");
                // Missing fields default to "background" and 2.
                o.h = opportunityObject.optInt("delay", 2);
                XLog.i("FileMetricsConfig", "setCleanOpportunityConfig " + "opportunity:", o.g, "delay:", o.h);
            } else {
                XLog.i("FileMetricsConfig", "setCleanOpportunityConfig opportunityObject为空，cleanOpportunityConfig:", cleanOpportunityConfig);
            }
        }

        IdleTaskManager.getInstance().onStartup();
        // DioCleanerManager is started only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DioCleanerManager.start(app);
        }
        FileDownloadUtils.scheduleClean(app);
        VideoCacheCleaner.cleanOnStartup(app);
        StorageGoalOpt.optimize(app);
        // The reporter is registered last, after the startup cleaners have been started.
        monitor.addForegroundListener(metrics);
        XLog.i(TAG, "init");
    }

    @Override
    public final void applicationEnterBackground() {
        VideoCacheCleaner.cleanOnBackground(appContext);
        //每天上报一次
        long last = metricsStorage.getLong("metricsTimestamp", 0L);
        if (last > 0 && System.currentTimeMillis() - last < 86400000L) {
            return;
        }
        // The timestamp is written before the worker starts, so a second background event within
        // 24 hours is skipped even if this run then fails.
        metricsStorage.setLong(System.currentTimeMillis(), "metricsTimestamp");
        JarvisExecutors.newThread(new Runnable() {
            @Override
            public final void run() {
                // Each stage has its own catch, so a failure while collecting device metrics does
                // not stop reportStorage from running.
                try {
                    collectDeviceMetrics();
                } catch (Throwable e) {
                }
                try {
                    reportStorage();
                    // Cleared only after reportStorage completes normally; trimMmkv then runs
                    // without it.
                    metricsMap = null;
                    trimMmkv();
                } catch (Throwable e) {
                }
            }
        }, "mtplatform_cipsMetrics").start();
    }

    @Override
    public final void applicationEnterForeground() {

    }

    public static void collectDeviceMetrics() {
        metricsMap = new HashMap();
        CipStorage cips = CipStorage.getInstance(appContext, "mtplatform_cipsMetrics");
        metricsMap.put("active_days", cips.getInteger("active_days", 0));//天级
        File dataDirectory = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getPath());
        long blockSize = statFs.getBlockSize();
        // Total bytes of the data partition, as block count times block size.
        metricsMap.put("device_total", statFs.getBlockCount() * blockSize);
        File dataDirectory1 = Environment.getDataDirectory();
        StatFs statFs1 = new StatFs(dataDirectory1.getPath());
        long blockSize1 = statFs1.getBlockSize();
        metricsMap.put("device_available", statFs1.getAvailableBlocks() * blockSize1);
        metricsMap.put("days_since_first_use", cips.getLong("days_since_first_use", 0L));
        metricsMap.put("goalOptStatus", StorageGoalOpt.goalStatus);
        int temp = cips.getInteger("lfls_l", -1);
        if (temp >= 0) {
            metricsMap.put("lfls_l", temp);
        }
        temp = cips.getInteger("lfls_trans_l", -1);
        if (temp >= 0) {
            metricsMap.put("lfls_trans_l", temp);
        }
        temp = CIPSStrategy.isLowFreqLowStorageUser() ? 1 : 0;
        metricsMap.put("lfls", temp);//lfls,1或0
        cips.setInteger(temp, "lfls_l");//本地存储

        temp = CIPSStrategy.getLowFreqTransFlag();
        metricsMap.put("lfls_trans", temp);
        cips.setInteger(temp, "lfls_trans_l");//本地存储

        if (CIPSStrategy.isLowStorage()) {
            metricsMap.put("isLowStorage", 1);//存储空间是否不足,1或者无
        }

        metricsMap.put("userStorageType", CIPSStrategy.getUserType());
        // 1 only when the strategy user type is 4.
        metricsMap.put("hfhs", (CIPSStrategy.getUserType() == 4) ? 1 : 0);

        metricsMap.put("autoCleanEnable", CIPSStrategy.isAutoCleanEnabled() ? 1 : 0);

        if (CanvasHelper.getUserCenter().isLogin()) {
            metricsMap.put("user_id", ((User) CanvasHelper.getUserCenter().getUser()).id);
        } else {
            // Logged-out users report 0 as user_id.
            metricsMap.put("user_id", 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // fromCache is true, so this may reuse the stats from an earlier query in the same
            // process.
            StorageStatsUtil.AppStorageStats appStorageStats = StorageStatsUtil.queryAppStorageStats(appContext, true);
            if (appStorageStats != null) {
                metricsMap.put("app_storage_data", appStorageStats.dataBytes);
            }
        }
        metricsMap.put("horn_group_H373416704", com.google.android.datatransport.cct.d.g());

    }

    public final void reportStorage() {
        HashMap map = new HashMap();
        long code = 0;
        long data = 0;
        // fromCache is false, so a fresh system query is tried rather than reusing cached stats.
        StorageStatsUtil.AppStorageStats appStorageStats = StorageStatsUtil.queryAppStorageStats(appContext, false);

        map.put("internal-cache", appStorageStats.cacheBytes);
        code = appStorageStats.appBytes;//app大小
        // appBytes stays 0 when stats come from the directory-walk fallback, and internal-code is
        // then omitted.
        if (code > 0) {
            map.put("internal-code", code);
        }
        //取上次的storage值，第一次是-1
        long last = metricsStorage.getLong("storage.app.last", -1);
        if (last > 0) {
            map.put("storage.app.last", last);
            map.put("last_ts", metricsStorage.getLong("last_ts", -1));
        }
        data = appStorageStats.dataBytes;//应用总存储
        reportDetail("storage.app", "total", map, data, metricsMap);
        // total_size is written only once, the first time data is recorded while the stored value
        // is 0 or less.
        if (metricsStorage.getDouble(0, "total_size")<=0.0) {
            metricsStorage.setDouble(data, "total_size");
        }
        metricsStorage.setLong(data, "storage.app.last");
        metricsStorage.setLong(System.currentTimeMillis(), "last_ts");
        // A separate logging-upload thread starts only when data exceeds 500 MB, the user is
        // low-frequency low-storage, and the enableLoganReport option is true.
        if (data * 1.0 / MB > 500 && CIPSStrategy.isLowFreqLowStorageUser() && (boolean) CipsGlobals.config.getOption(false, "enableLoganReport")) {
            JarvisExecutors.newThread(new ScheduledTask(1), "logan_report").start();
        }

        //如果总使用空间大于阈值，上报大文件路径及大小
        if (data * 1.0 / MB > o.c && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The size is rounded to two decimals in MB: 1300.456 MB gives 130045.6, which rounds
            // to 130046 and becomes 1300.46.
            double v1 = Math.round(data * 100.0 / MB) / 100.0;
            if (CipsGlobals.config.isIdleCleanEnabled()) {
                // The parent of the files directory is scanned with o.d passed as the file-size
                // argument; the external directory's parent, when present, is scanned next.
                DirectorySizeCalculator.FileInfo mmkvFileInfo = DirectorySizeCalculator.scanDirectory(appContext.getFilesDir().getParentFile().toPath(), o.d);
                File extern = appContext.getExternalFilesDir(null);
                if (extern != null) {
                    DirectorySizeCalculator.FileInfo externfileInfo = DirectorySizeCalculator.scanDirectory(extern.getParentFile().toPath(), o.d);
                    // The external scan's origin size is added to the internal result, and only
                    // its first file entry is renamed "external" and appended.
                    mmkvFileInfo.addOriginSize(externfileInfo.getOriginSize());
                    if (!externfileInfo.getFiles().isEmpty()) {
                        ((DirectorySizeCalculator.FileInfo) externfileInfo.getFiles().get(0)).setName("external");
                        mmkvFileInfo.addFile((DirectorySizeCalculator.FileInfo) externfileInfo.getFiles().get(0));
                    }
                }
                // The detail report is sent only if the internal scan found files; an
                // external-only result is not reported.
                if (!mmkvFileInfo.getFiles().isEmpty()) {
                    ((DirectorySizeCalculator.FileInfo) mmkvFileInfo.getFiles().get(0)).setName("internal");
                    Gson gson = new Gson();
                    String details = gson.toJson(mmkvFileInfo);
                    Map optional = new LinkedHashMap<>();
                    optional.put("total_size", v1);
                    if (loganReported) {
                        optional.put("loganReported", true);
                    }
                    // metricsMap is merged after total_size and loganReported, so any same-named
                    // key in it replaces those values.
                    optional.putAll(metricsMap);
                    HashMap failures = DirectorySizeCalculator.getFailures();
                    // An empty failure map is sent as an empty string, not as an empty object.
                    optional.put("failMsg", failures.isEmpty() ? "" : failures);
                    String tag = CIPSStrategy.isLowFreqLowStorageUser() ? "cips.lfls.largestoragedetail" : "cips.largestoragedetail";
                    Babel.log(new Log.Builder(null).reportChannel("metrics-meituan-android")
                            .tag(tag)
                            .value(mmkvFileInfo.getSize())
                            .details(details)
                            .lv4LocalStatus(true)
                            .optional(optional)
                            .build());
                }
            }
        }

        HashMap map1 = new HashMap();
        File dataDirectory = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getPath());
        long blockSize = statFs.getBlockSize();
        data = statFs.getBlockCount() * blockSize;
        map1.put("internal", data);
        reportDetail("storage.device", "total", map1, data, metricsMap);
        // map1 is reused; it is cleared so the "available" report carries only the available-bytes
        // entry.
        map1.clear();
        File dataDirectory1 = Environment.getDataDirectory();
        StatFs statFs1 = new StatFs(dataDirectory1.getPath());
        long blockSize1 = statFs1.getBlockSize();
        data = statFs1.getAvailableBlocks() * blockSize1;
        map1.put("internal", data);

        reportDetail("storage.device", "available", map1, data, metricsMap);
        try {
            HashMap perm = new HashMap<>();
            PermissionGuard guard = Privacy.createPermissionGuard();
            if (guard != null) {
                // The permission keys are added only when a guard is returned; the installed size
                // is reported either way.
                perm.put("sd-w", guard.checkPermission(appContext, "Storage.write", "__checkOnly"));
                perm.put("sd-r", guard.checkPermission(appContext, "Storage.read", "__checkOnly"));
            }
            File p = new File(appContext.getPackageResourcePath());
            File pp = p.getParentFile();
            // Sizes the whole directory that contains the package resource file, not just that
            // file; 0 if there is no parent.
            long size = pp != null ? StorageStatsUtil.calculateDirSize(pp) : 0;
            perm.putAll(metricsMap);
            MQC.report("metrics_general", this.appKey, "storage.installed", (double) size, null, null, perm);
        } catch (Throwable e) {
        }
        if (o.a == null) {
            o.l();
        }
        // The per-channel breakdown runs only when the process's fixed sampleRandom is at most
        // o.a, which is filled by o.l() if it is still null.
        if (sampleRandom <= o.a) {
            HashMap storageMap = new HashMap();
            HashMap cacheMap = new HashMap();
            HashMap channelMap = new HashMap();
            HashMap ddMap = new HashMap();

            Map<String, CacheStats> channelAndSize = CipStorage.getChannelStats(appContext, true);
            long svTotal = 0, caTotal = 0, ksTotal = 0;
            int channel = 0;

            final long ts = System.currentTimeMillis();
            XLog.i(TAG, "reportCIPSStorage，开始计算各频道存储，timestamp:", ts);
            // Large-channel queueing needs trimming enabled and "all" in the channel list; other
            // entries in the list are trimmed by name in trimMmkv.
            boolean trimMMKVEnable = o.e && !CollectionUtils.isEmpty(o.f) && o.f.contains("all");
            for (Map.Entry<String, CacheStats> entry : channelAndSize.entrySet()) {
                CacheStats stats = entry.getValue();
                long sv = stats.nativeSize + stats.userSize;
                long ca = stats.nativeCount + stats.userCount;
                long ks = stats.kvSize;
                // The totals include every channel, including ddload, before it is split into
                // per-file entries.
                svTotal += sv;
                caTotal += ca;
                ksTotal += ks;
                channel++;
                if ("ddload".equals(entry.getKey())) {
                    // ddload频道按目录下的文件分别统计
                    HashMap dDMap = new HashMap();
                    // ddTotal is nativeCount plus nativeSize of the ddload channel itself.
                    ddMap.put("ddTotal", stats.nativeCount + stats.nativeSize);
                    collectFileSizes(CipStorage.getChannelDirectory(appContext, "ddload", null, StorageScope.STORAGE_ONLY), dDMap, false);
                    // The STORAGE_ONLY directory fills each entry's nativeSize and the NEITHER
                    // directory fills nativeCount, so a file present in both directories ends up
                    // with both fields on the same "ddd::" key.
                    collectFileSizes(CipStorage.getChannelDirectory(appContext, "ddload", null, StorageScope.NEITHER), dDMap, true);
                    for (Iterator<Map.Entry<String, CacheStats>> iterator = dDMap.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, CacheStats> e = iterator.next();
                        collectChannelSize(e.getValue(), e.getKey(), storageMap, cacheMap, channelMap);
                    }
                } else {
                    collectChannelSize(stats, entry.getKey(), storageMap, cacheMap, channelMap);
                }
                // A channel is queued when its kv size exceeds 2 MB (2097152 bytes).
                if (trimMMKVEnable && ks > MB * 2) {
                    if (largeChannels == null) {
                        largeChannels = new ArrayList();
                    }
                    largeChannels.add(new Pair(entry.getKey(), stats));
                }
            }
            // 扫描指定目录获取文件大小
            if (o.b_3 == null) o.l();
            Map<String, String> targetDirMap = o.b_3;
            if (targetDirMap != null) {
                for (Iterator<Map.Entry<String, String>> iterator = targetDirMap.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, String> e = iterator.next();
                    String key = e.getKey();
                    File file = new File(e.getValue());
                    if (file.exists()) {
                        double size = StorageStatsUtil.calculateDirSize(file) * 1.0 / MB;
                        if (size > 0.01) {
                            // put, not accumulate, so a target key that matches a channel name
                            // replaces that channel's total.
                            channelMap.put(key, size);
                        }
                    }
                }
            }
            // A fresh copy of metricsMap, so adding the report-specific keys does not change the
            // shared map.
            HashMap typeMap = new HashMap<>(metricsMap);
            for (String channelName : channelNames) {
                final String autoCleanABTestKey = h.c("autoCleanABTestKey_", channelName);
                typeMap.put(autoCleanABTestKey, "default");
            }
            typeMap.put("reportTimeStamp", System.currentTimeMillis());
            typeMap.put("channel_count", channel);
            typeMap.put("kv_total_size", ksTotal);
            XLog.i(TAG, "reportCIPSStorage typeMap:", typeMap, "，分频道存储计算耗费时间:", System.currentTimeMillis() - ts);
            // The same options map is sent with all three reports; only its "type" value is
            // rewritten before each call.
            typeMap.put("type", "storage");
            MQC.report("metrics_general", appKey, "cips.channel.size", (double) svTotal, storageMap, null, typeMap);
            typeMap.put("type", "cache");
            MQC.report("metrics_general", appKey, "cips.channel.size", (double) caTotal, cacheMap, null, typeMap);
            // 收集各个channel的总空间大小并排序
            typeMap.put("type", "total");
            List<Map.Entry<String, Double>> entrylist = new ArrayList<>(channelMap.entrySet());
            Collections.sort(entrylist, new EntryValueComparator());
            Map<String, Double> sortedMap = new LinkedHashMap<>();
            for (Map.Entry<String, Double> x : entrylist) {
                sortedMap.put(x.getKey(), x.getValue());
            }
            // The total value is storage plus cache; kv sizes and target directory sizes are not
            // included in it.
            MQC.report("metrics_general", appKey, "cips.channel.size",
                    (double) (svTotal + caTotal), sortedMap, null, typeMap);
        }
    }

    @VisibleForTesting
    public final void trimMmkv() {
        // Returns when trimming is disabled or the channel list is missing or empty; queued large
        // channels are then left in place.
        if (!o.e || o.f == null || o.f.isEmpty()) {
            XLog.i(TAG, "trimMMKV failed, trimMMKVEnable:", o.e, "trimMMKVChannelList:", o.f);
            return;
        }
        for (String channel : (List<String>) o.f) {
            // "all" is a switch that enables large-channel queueing, not a channel name, so it is
            // never trimmed directly.
            if (TextUtils.equals(channel, "all")) continue;
            trimChannel(channel, StorageScope.DEFAULT);
        }
        if (!CollectionUtils.isEmpty(largeChannels)) {
            for (Iterator<Pair> it = largeChannels.iterator(); it.hasNext(); ) {
                Pair pair = it.next();
                String channel = (String) pair.first;
                // Channels named in the list were already trimmed with DEFAULT above and are
                // not trimmed again.
                if (o.f.contains(channel)) continue;
                CacheStats stats = (CacheStats) pair.second;
                // Each stats field over 2 MB triggers a trim of its own scope: userSize →
                // BOTH, nativeSize → STORAGE_ONLY, userCount → USER_ONLY,
                // nativeCount → NEITHER.
                if (stats.userSize > 2 * MB) {
                    trimChannel(channel, StorageScope.BOTH);
                }
                if (stats.nativeSize > 2 * MB) {
                    trimChannel(channel, StorageScope.STORAGE_ONLY);
                }
                if (stats.userCount > 2 * MB) {
                    trimChannel(channel, StorageScope.USER_ONLY);
                }
                if (stats.nativeCount > 2 * MB) {
                    trimChannel(channel, StorageScope.NEITHER);
                }
            }
            // Cleared so the next background run queues channels from fresh statistics.
            largeChannels.clear();
        }
    }

    public static void trimChannel(String channel, StorageScope scope) {
        CipStorage cips = CipStorage.getInstance(appContext, channel);
        String path = StoragePaths.getKVFilePath(channel, scope);
        // File length and used size are logged before and after the trim so the two lines can be
        // compared.
        XLog.i(TAG, "trimMMKV beforeTrim channel:", channel, "fileSize:", new File(path).length(), "used:", cips.getUsedSize(scope));
        cips.trim(scope);
        XLog.i(TAG, "trimMMKV afterTrim channel:", channel, "fileSize:", new File(path).length(), "used:", cips.getUsedSize(scope));
    }


    public static void collectFileSizes(File cacheDir, HashMap cacheMap, boolean isCountCache) {
        File[] files = cacheDir.listFiles();
        // A missing, unreadable or empty directory adds nothing to the map.
        if (files == null || files.length < 1) {
            return;
        }
        for (File file : files) {
            // Names that normalize to the same key share one entry, and the later file's size
            // replaces the earlier one for that field.
            String key = "ddd::".concat(normalizeKey(file.getName()));
            long fileSize = StorageStatsUtil.calculateDirSize(file);
            CacheStats v = (CacheStats) cacheMap.get(key);
            if (v == null) {
                v = new CacheStats();
                cacheMap.put(key, v);
            }
            if (isCountCache) {
                v.nativeCount = fileSize;
            } else {
                v.nativeSize = fileSize;
            }
        }
    }

    /**
     * key转化,去掉以数字为主的分段
     */
    public static String normalizeKey(String key) {
        // Drops each "_" segment where digits make up more than half its characters:
        // "abc_12345_de" gives "abc_de", while "a1" is kept because 1 digit × 2 is not more than
        // its length of 2.
        final String[] split = key.split("_");
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String s : split) {
            int num = 0;
            for (int i = 0, n = s.length(); i < n; i++) {
                char c = s.charAt(i);
                if (c >= '0' && c <= '9') {
                    num++;
                }
            }
            if (num * 2 <= s.length()) {
                // cnt counts only kept segments, so "123_abc" gives "abc" with no leading
                // underscore.
                if (cnt++ != 0) {
                    sb.append("_");
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }


    public final void reportDetail(String name, String purpose, HashMap details, long v, HashMap metricsMap) {
        final HashMap option = a_2.a(
                "type", "all",
                "purpose", purpose
        );
        option.put("reportTimeStamp", System.currentTimeMillis());
        option.putAll(metricsMap);
        // The AB keys are set after metricsMap is merged, so they override any same-named keys
        // from it.
        for (String channelName : channelNames) {
            final String autoCleanABTestKey = h.c("autoCleanABTestKey_", channelName);
            option.put(autoCleanABTestKey, "default");
        }
        XLog.i(TAG, "reportWithDetail type:", name, "option:", option);
        MQC.report("metrics_general", appKey, name, (double) v, details, null, option);
    }
}
