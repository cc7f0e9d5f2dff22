/*
 * Keeps a per-process state record as JSON, held in memory and saved to a file, and turns CPU,
 * memory, battery and thermal readings into a smoothed load score and level. The singleton's init
 * registers thermal, battery and trim-memory callbacks and reads the scoring config. It must run
 * before startMonitor, resetStat, watermark or any Editor access, which otherwise return early or
 * give defaults. startMonitor schedules two repeating tasks on one scheduler thread: one refreshes
 * memory figures and saves the file, the other, in foreground only, rotates CPU-usage futures,
 * tracks blocking GC and tells listeners when the load level changes.
 */
package com.meituan.metrics.common;

import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.BgExceptionReporter;
import com.meituan.metrics.JSRuntimeInfo;
import com.meituan.metrics.JSRuntimeInfoProvider;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.ResourceWatermark;
import com.meituan.metrics.util.AppCpuTracker;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.metrics.util.FileUtils;
import com.meituan.snare.NativeCrashHandler;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.common.utils.JsonStorage;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

// todo 全局状态机，待完善
public class StateManager implements ComponentCallbacks2 {

    /**
     * Sentinel stored for unknown or reset numeric state values, and the default that
     * buildJsonObject reports when a state key is absent.
     */
    public static final int DEFAULT_DIGIT = -1;
    /**
     * Text that resetStat stores for string keys that have no value yet.
     */
    public static final String DEFAULT_STR = "null";
    public static final boolean LAST_LIFECYCLE = true;
    private static final boolean CUR_LIFECYCLE = false;
    /**
     * Delay in seconds before the first run of the state-saving task in startMonitor;
     * MONITOR_PERIOD_S is the delay between its later runs.
     */
    private static final int MONITOR_DELAY_S = 30;
    private static final int MONITOR_PERIOD_S = 30;
    /**
     * Ten minutes: getLoadInfoForWatermark opens a new thread CPU sample only when this much
     * elapsedRealtime has passed since the previous one, and lastCpuSnapshotTs starts at 0.
     */
    private static final long CPU_MIN_SAMPLING_INTERVAL_MS = 10 * 60 * 1000L;
    /**
     * Built by the static initializer at class load, so ContextProvider must already hold a
     * context when this class is first touched, or the state path stays unset.
     */
    private static final StateManager sInstance;
    private static final String THREADS = "Threads:";
    private static final String NON_VOLUNTARY = "nonvoluntary_ctxt_switches:";
    private static final String VM_RSS = "VmRSS:";
    private static final String TAG = "Metrics.BgExp";
    private static final String STAT_SUFFIX = ".stat";
    /**
     * Period in milliseconds of the foreground load-check task. It is static and overwritten by
     * initConfig from key "load_t", so the config must be read before startMonitor schedules with
     * it.
     */
    private static int T_LOAD_CHECK = 3000;
    /**
     * CPU utilization bounds in percent between which getCpuScore interpolates; initConfig may
     * replace each with the same-named config key. The scores at these bounds come from keys such
     * as CPU_USAGE_LIGHT.
     */
    private static int CPU_USAGE_LIGHT_THRESHOLD = 25;
    private static int CPU_USAGE_MODERATE_THRESHOLD = 35;
    private static int CPU_USAGE_SEVERE_THRESHOLD = 50;
    private static int CPU_USAGE_CRITICAL_THRESHOLD = 60;
    private static int CPU_USAGE_EMERGENCY_THRESHOLD = 80;
    /**
     * Used Java heap bounds in MB for the bands of usedJavaHeapScore; the last band runs from
     * USED_JAVA_MEM_LEVEL_4 up to a fixed 580 MB, where the score reaches 100.
     */
    private static int USED_JAVA_MEM_LEVEL_1 = 200; // MB
    private static int USED_JAVA_MEM_LEVEL_2 = 300; // MB
    private static int USED_JAVA_MEM_LEVEL_3 = 400; // MB
    private static int USED_JAVA_MEM_LEVEL_4 = 500; // MB
    /**
     * PSS bounds in MB for the bands of getPssScore; the last band runs from PSS_LEVEL_4 up to a
     * fixed 4096 MB, where the score reaches 100.
     */
    private static int PSS_LEVEL_1 = 600; // MB
    private static int PSS_LEVEL_2 = 1024; // MB
    private static int PSS_LEVEL_3 = 1536; // MB
    private static int PSS_LEVEL_4 = 2048; // MB
    /**
     * Battery temperature bounds in whole degrees; getTemperatureScore picks the first band whose
     * bound is above the reading.
     */
    private static int TEMPERATURE_LEVEL_1 = 34; // 摄氏度
    private static int TEMPERATURE_LEVEL_2 = 38;
    private static int TEMPERATURE_LEVEL_3 = 41;
    private static int TEMPERATURE_LEVEL_4 = 44;
    /**
     * Config keys that initConfig reads for the four score weights and the load-check period.
     */
    private static final String HORN_KEY_LOAD_CPU = "cpu";
    private static final String HORN_KEY_LOAD_MEM = "mem";
    private static final String HORN_KEY_LOAD_BATTERY = "battery";
    private static final String HORN_KEY_LOAD_THERMAL = "thermal";
    private static final String HORN_KEY_LOAD_T = "load_t";
    /**
     * Started when the singleton is built, so appCpuUsageFromInit2Now measures from class load
     * until the first get(); CpuUsageFuture caches that first result, so every later report
     * repeats the same value.
     */
    private final Future<Double> cpuUsageFutureFromInit = getCpuUsageFuture();
    /**
     * Length in ms of each CPU-usage window; initConfig rounds it up to an even multiple of
     * T_LOAD_CHECK.
     */
    private long cpuUsageUpdatePeriod = T_LOAD_CHECK;
    /**
     * Last level passed to onTrimMemory. It stays -1 until the first callback and is only ever
     * overwritten afterwards, so getMemScore keeps scoring the latest level reported.
     */
    private int memLevel = DEFAULT_DIGIT;
    /**
     * Previous smoothed load score used by computeFinalScore; 0 means no history, so the next
     * score is taken as is.
     */
    private int loadScoreOld = 0;
    private int pid;
    /**
     * Absolute path of the state file, set by ensureStateFileExist; stays null if that method
     * fails before assigning it.
     */
    private String statePath;
    private long initTime = 0;
    /**
     * Level seen at the previous load check; it starts at NONE, so the first real level counts as
     * a change and reaches listeners.
     */
    private String lastLoadLevel = "NONE";
    private volatile JSONObject jsonCache; // apply 更新，读写都要加锁
    /**
     * Second parse of the state file at first load. apply and commit save only jsonCache, so this
     * copy keeps the earlier file content for edit(true) readers.
     */
    private volatile JSONObject jsonSnapshot;
    /**
     * Set at the end of init; checked by most public methods and by each Editor read, write and
     * save.
     */
    private volatile boolean isInit;
    /**
     * Set by startMonitor; sid() and lastSid() return empty strings until then.
     */
    private volatile boolean hasStart;
    private volatile boolean stableStateUpdated;
    private ScheduledExecutorService executorService;
    private ScheduledFuture<?> future;
    /**
     * Future measuring the current CPU window; its result becomes cpuUtilization.
     * secondCpuUsageFuture is started shortly before the window ends and takes over at the next
     * window boundary.
     */
    private volatile Future<Double> periodCpuUsageFuture;
    private volatile Future<Double> secondCpuUsageFuture;
    /**
     * Wall-clock ms when the current CPU window began; the load-check task compares the time since
     * then with cpuUsageUpdatePeriod.
     */
    private long periodCpuUsageTime;
    private static final String HORN_KEY_LOAD_MIDDLE_SCORE = "middle_score";
    private static final String HORN_KEY_LOAD_HIGH_SCORE = "high_score";
    private static final String HORN_KEY_LOAD_ALPHA = "alpha";
    /**
     * Final score bounds for loadScore2Level: below LOAD_MIDDLE_SCORE is LOW, below
     * LOAD_HIGH_SCORE is MID, anything higher is HIGH.
     */
    private int LOAD_MIDDLE_SCORE = 50;
    private int LOAD_HIGH_SCORE = 80;
    /**
     * Weight of the new score in the exponential smoothing of computeFinalScore; 0.80 keeps 20
     * percent of the previous score.
     */
    private double alpha = 0.80d;
    /**
     * Weights of the four sub-scores; getCurLoadScore divides each picked weight by the sum of the
     * weights that were picked.
     */
    private double cpuCoefficient = 0.25d;
    private double memCoefficient = 0.25d;
    private double batteryCoefficient = 0.25d;
    private double thermalCoefficient = 0.25d;
    private static final String HORN_KEY_CPU_THRESHOLD = "cpu_threshold";
    private static final String HORN_KEY_MEM_THRESHOLD = "mem_threshold";
    private static final String HORN_KEY_BATTERY_THRESHOLD = "battery_threshold";
    private static final String HORN_KEY_THERMAL_THRESHOLD = "thermal_threshold";
    private int cpuThreshold = 65;  // cpu 分数大于此阈值，则计算cpu分数
    /**
     * Like cpuThreshold, a memory, battery or thermal score must be strictly above its threshold
     * to be weighted in; a score equal to it is left out.
     */
    private int memThreshold = 75;
    private int batteryThreshold = 90;
    private int thermalThreshold = 75;
    /**
     * Copy-on-write, so the scheduler thread can iterate listeners while other threads register
     * new ones.
     */
    private final CopyOnWriteArrayList<ResourceWatermark.LoadLevelChangeListener> loadLevelChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Non-null while a thread CPU sample is open; getLoadInfoForWatermark diffs it against a fresh
     * snapshot more than 500 ms later and then clears it.
     */
    private AppCpuTracker.CpuSnapshot cpuSnapshot; // cpu利用率统计
    private long lastCpuSnapshotTs; // 最近一次采样时间
    /**
     * Defaults to 0, which turns thread sampling off; otherwise it is the chance per eligible call
     * that a sample starts.
     */
    private double loadAnalyseSampleRate; // 资源复杂度分析采样率
    /**
     * Latest CPU usage percent from the current window, or -1 before any reading; written by the
     * load-check task and read by getCpuScore and fillLoadDetails.
     */
    private double cpuUtilization = -1.0d;
    private final ArrayDeque<Pair<Long, Integer>> blkGcQ = new ArrayDeque<>(); // Pair<timestamp, blockingGcTime>
    /**
     * Entry count above which the GC window is measured: with 10, the eleventh entry triggers a
     * measurement and the oldest is dropped, so the window spans ten load-check periods.
     */
    private int blkGcQSizeLimit = 10;
    /**
     * Blocking GC ms divided by wall ms over the GC window; blockGCTime holds the blocking GC ms
     * themselves. Both stay 0 until the queue first exceeds its limit.
     */
    private double blockGCRatio = 0.0d;
    private long blockGCTime = 0;
    private static final String HORN_KEY_ENABLE_LOGAN_MEM_LOGS = "enable_logan_mem_logs";
    private static final String HORN_KEY_LOGAN_MEM_LOGS_MB_THRESHOLD = "logan_mem_logs_mb_threshold";
    private static final String HORN_KEY_HORN_VERSION = "horn_version";
    private boolean enableLoganMemLogs = false;
    /**
     * Minimum heap growth in MB between two checkJavaHeapGrowth runs that gets logged.
     */
    private int loganMemLogsMbThreshold = 50;
    private String hornVersion = "default";
    private String expConfigStrategy = null;
    /**
     * Used heap bytes at the previous checkJavaHeapGrowth run; 0 means no baseline yet.
     */
    private long lastUsedMemory = 0;
    /**
     * Scoring config from initConfig; after init it is never null, because a missing config is
     * replaced by an empty object so every optInt default applies.
     */
    private JSONObject loadConfig;
    /**
     * Session id made by startMonitor; lastSid is the id that was stored in the state record
     * before it was replaced.
     */
    private String sid = "";
    private String lastSid = "";
    /**
     * Used Java heap in whole MB from the latest usedJavaHeapScore call, reported in the load
     * details.
     */
    private long usedJavaMemory;

    /**
     * When set by config, getMemScore also weighs the Java heap score and the PSS score, keeping
     * the largest of the candidate scores.
     */
    private boolean memScoreIncludeJava;
    private boolean memScoreIncludePss;
    /**
     * Thread id to JS runtime info, filled by provider callbacks and set back to null after each
     * thread CPU report.
     */
    private Map<Long, JSRuntimeInfo> jsRuntimeInfoMap;

    /**
     * Records the pid for the state record and prepares the state file; runs once, through the
     * static initializer.
     */
    private StateManager() {
        pid = android.os.Process.myPid();
        ensureStateFileExist();
    }

    static {
        sInstance = new StateManager();
    }

    /**
     * Asks each JSRuntimeInfoProvider found by ServiceLoader2 for its infos; callbacks may arrive
     * later, and each info is stored by thread id so fillCpuUsageReport can attach stack, bundle
     * and memory to matching threads. A later info with the same tid replaces the earlier one.
     */
    private void addJsRuntimeInfo() {
        List<JSRuntimeInfoProvider> jsRuntimeInfoProviders = ServiceLoader2.load(JSRuntimeInfoProvider.class, null);
        if (jsRuntimeInfoProviders != null && !jsRuntimeInfoProviders.isEmpty()) {
            for (JSRuntimeInfoProvider provider : jsRuntimeInfoProviders) {
                provider.getInfos(new JSRuntimeInfoProvider.Callback() {

                    @Override
                    public void onDataReady(List<JSRuntimeInfo> infos) {
                        if (infos != null && !infos.isEmpty()) {
                            // Created lazily on the first non-empty callback, including after
                            // getLoadInfoForWatermark has set the map back to null.
                            if (jsRuntimeInfoMap == null) {
                                jsRuntimeInfoMap = new ConcurrentHashMap<>();
                            }
                            for (JSRuntimeInfo info : infos) {
                                jsRuntimeInfoMap.put(info.getTid(), info);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the watermark payload from stored state plus live heap figures and up to three CPU
     * futures. A future's get() waits only as far as that Future does; CpuUsageFuture computes at
     * once. Any exception stops filling and returns whatever was put so far, and missing state
     * keys appear as -1.
     */
    private JSONObject buildJsonObject(ResourceWatermark.PerfMode mode, Future<Double> appCpuUsageFuture) {
        Editor editor = StateManager.instance().edit();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject infoJson = new JSONObject();
        try {
            // Device-wide figures go at the top level; the per-app figures go into a single object
            // wrapped in the "info" array.
            jsonObject.put("collectTime", System.currentTimeMillis());

            jsonObject.put("ncpu", editor.optLong(StateKey.N_CPU, StateManager.DEFAULT_DIGIT));
            jsonObject.put("phoneTotalMemoryByte",
                    editor.optLong(StateKey.PHONE_TOTAL_MEM, StateManager.DEFAULT_DIGIT));
            jsonObject.put("phoneFreeMemoryByte",
                    editor.optLong(StateKey.PHONE_FREE_MEM, StateManager.DEFAULT_DIGIT));
            jsonObject.put("collectCount", 1);

            infoJson.put("appLibcMemByte",
                    editor.optLong(StateKey.APP_LIBC_ALLOC, StateManager.DEFAULT_DIGIT));
            infoJson.put("appUsedJavaMemByte",
                    Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
            infoJson.put("appFreeJavaMemByte", Runtime.getRuntime().freeMemory());
            // A null future reports 0; CpuUsageFuture results are percentages of all cores,
            // rounded to two decimals.
            infoJson.put("appCpuUsageUserDefine", appCpuUsageFuture == null ? 0 : appCpuUsageFuture.get());
            infoJson.put("appCpuUsageFromInit2Now",
                    cpuUsageFutureFromInit == null ? 0 : cpuUsageFutureFromInit.get());
            infoJson.put("appCpuUsageLatest", periodCpuUsageFuture == null ? 0 : periodCpuUsageFuture.get());
            // Milliseconds since the current CPU window started, that is, roughly the span the
            // appCpuUsageLatest figure covers.
            infoJson.put("LatestDurationMs", System.currentTimeMillis() - periodCpuUsageTime);
            infoJson.put("batteryLevel",
                    editor.optLong(StateKey.PHONE_BATTERY_LEVEL, StateManager.DEFAULT_DIGIT));
            infoJson.put("batteryTemperature",
                    editor.optLong(StateKey.PHONE_BATTERY_TEMPERATURE, StateManager.DEFAULT_DIGIT));
            infoJson.put("thermal", editor.optLong(StateKey.PHONE_THERMAL_STATE, StateManager.DEFAULT_DIGIT));
            infoJson.put("appUpgrade", editor.optLong(StateKey.APP_UPGRADE, StateManager.DEFAULT_DIGIT));
            fillGCInfo(infoJson);

            // Extra process details are added only for MID and LOW modes; watermark always builds
            // with HIGH, so on that path neither block runs.
            if (mode == ResourceWatermark.PerfMode.MID) {
                infoJson.put("nonVoluntaryCtxSwitch",
                        editor.optLong(StateKey.NON_VOLUNTARY_CTX_SWITCH, StateManager.DEFAULT_DIGIT));
                infoJson.put("appRssByte",
                        editor.optLong(StateKey.APP_RSS, StateManager.DEFAULT_DIGIT));
                infoJson.put("appNThreads",
                        editor.optLong(StateKey.N_THREADS, StateManager.DEFAULT_DIGIT));
            }
            if (mode == ResourceWatermark.PerfMode.LOW) {
                infoJson.put("appPssByte",
                        editor.optLong(StateKey.APP_PSS, StateManager.DEFAULT_DIGIT));
            }

            jsonArray.put(0, infoJson);
            jsonObject.put("info", jsonArray);
        } catch (Throwable ignored) {
        }
        return jsonObject;
    }

    /**
     * Logs the used Java heap when it grew by at least thresholdMB since the previous call; the
     * monitor task calls it every 30 seconds. The first call only stores a baseline, shrinking
     * heap is never logged, and the baseline moves on every call, so growth is measured between
     * consecutive runs. Example: 120 MB then 175 MB with threshold 50 gives 55 and logs.
     */
    private void checkJavaHeapGrowth(int thresholdMB) {
        if (!enableLoganMemLogs) return;
        Runtime runtime = Runtime.getRuntime();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        long usedMemory = totalMemory - freeMemory;
        long maxMemory = runtime.maxMemory();
        if (lastUsedMemory == 0) {
            lastUsedMemory = usedMemory;
            return;
        }
        long growthBytes = usedMemory - lastUsedMemory;
        if (growthBytes > 0) {
            // Integer division drops the remainder, so 49.9 MB of growth counts as 49 and stays
            // under a threshold of 50.
            long growthMB = growthBytes / (1024 * 1024);
            if (growthMB >= thresholdMB) {
                XLog.i(TAG, "Java堆内存增长: ",
                        growthMB, " MB", ", appFreeJavaMemByte: ", (freeMemory / (1024 * 1024)), " MB", ", appUsedJavaMemByte: ",
                        (usedMemory / (1024 * 1024)), " MB", ", appTotalJavaMemByte: ", (totalMemory / (1024 * 1024)), " MB", ", appMaxJavaMemByte: ", maxMemory / (1024 * 1024), " MB", ", appAvailJavaMemByte: ", ((maxMemory - usedMemory) / (1024 * 1024)), " MB");
            }
        }
        lastUsedMemory = usedMemory;
    }

    /**
     * Combines the four sub-scores, then smooths: new = (1 - alpha) * old + alpha * current,
     * truncated to int. With alpha 0.80, old 60 and current 80 this gives 12 + 64 = 76. A negative
     * current score returns -1 and leaves the history as it was.
     */
    private double computeFinalScore(JSONObject detailJson, double cpuScore, double memScore, double batteryScore
            , double thermalScore) {
        double curLoadScore = getCurLoadScore(detailJson, cpuScore, memScore, batteryScore, thermalScore);
        if (curLoadScore < 0) {
            return -1.0d;
        }

        int tempScore;
        // A stored 0 means no history, so the raw score seeds it; a smoothed result that truncates
        // to 0 also restarts smoothing on the next call.
        if (loadScoreOld == 0) {
            tempScore = (int) curLoadScore;
        } else {
            tempScore = (int) ((1 - alpha) * loadScoreOld + (int) curLoadScore * alpha);
        }

        loadScoreOld = tempScore;
        XLog.d(TAG, "finalLoadScore: ", tempScore);
        return tempScore;
    }

    /**
     * Builds the path filesDir/tombstone/<process name>.stat, replacing ':' with '_', so a process
     * named app:push maps to app_push.stat, and creates the empty file if absent. Any failure is
     * swallowed, including no context or a missing tombstone directory, in which case
     * createNewFile throws.
     */
    private void ensureStateFileExist() {
        Context context = ContextProvider.getInstance().getContext();
        try {
            File dir = context.getFilesDir();
            statePath =
                    dir.getAbsolutePath() + "/tombstone/" + ProcessUtils.getCurrentProcessName().replace(':', '_') +
                            STAT_SUFFIX;
            File file = new File(statePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            XLog.df(TAG, "StateManager stateKey:%s", statePath);
        } catch (Throwable ignored) {
        }

    }

    /**
     * Reads the number from a /proc/meminfo line: "MemFree:  123456 kB" splits on whitespace into
     * three parts and gives 123456. Fewer than two parts gives -1; a non-numeric second part
     * throws NumberFormatException to the caller.
     */
    private static long extractKbValue(String line) {
        String[] parts = line.split("\\s+");
        if (parts.length < 2) {
            return -1;
        }
        return Long.parseLong(parts[1]);
    }

    /**
     * 填充关键CPU使用报告
     */
    private void fillCpuUsageReport(JSONObject detailsJson, AppCpuTracker.CpuUsageReport cpuUsageReport, long costMS) {
        // The report covers the span between two AppCpuTracker snapshots, and costMS is the time
        // spent taking the second snapshot and diffing.
        JSONObject sampleJson = new JSONObject();
        try {
            sampleJson.put("startTime", cpuUsageReport.startWallTimeMs);
            sampleJson.put("totalMs", cpuUsageReport.totalElapsedMs);
            sampleJson.put("execMs", cpuUsageReport.totalExecuteMs);
            sampleJson.put("cpuMs", cpuUsageReport.totalCpuMs);
            sampleJson.put("cost", costMS);

            // cpuPct is total CPU ms over elapsed ms as a percent, divided by the core count: 1200
            // CPU ms over 1000 ms on 8 cores gives 120 / 8 = 15. Zero elapsed time gives 0; an
            // unknown core count keeps the undivided value.
            double usageProp = 0;
            if (cpuUsageReport.totalElapsedMs > 0) {
                usageProp = cpuUsageReport.totalCpuMs * 100.0d / cpuUsageReport.totalElapsedMs;
            }
            int ncpu = DeviceUtil.getNumOfCores();
            sampleJson.put("cpuPct", ncpu > 0 ? usageProp / ncpu : usageProp);

            // 保存CPU资源消息最多的前10个线程
            JSONArray top10JSONArray = new JSONArray();
            if (!cpuUsageReport.threadUsageList.isEmpty()) {
                int maxRecord = 10;
                // Takes the first ten entries in the list's own order; threadCnt below still
                // reports the full list size.
                int size = Math.min(maxRecord, cpuUsageReport.threadUsageList.size());
                for (int i = 0; i < size; ++i) {
                    AppCpuTracker.ThreadCpuUsage tcu = cpuUsageReport.threadUsageList.get(i);
                    JSONObject jo = new JSONObject();
                    jo.put("tid", tcu.tid);
                    jo.put("name", tcu.name);
                    jo.put("cpuMs", tcu.consumedCpuMs);
                    jo.put("pct", tcu.usagePercentage);
                    jo.put("state", String.valueOf(tcu.finalState));
                    jo.put("majFault", tcu.deltaMajorPageFaults);
                    jo.put("minFault", tcu.deltaMinorPageFaults);
                    jo.put("rssKb", tcu.finalRssKb);


                    // JS runtime details are attached only to threads whose tid a provider
                    // reported since the sample began.
                    if (jsRuntimeInfoMap != null) {
                        JSRuntimeInfo jsRuntimeInfo = jsRuntimeInfoMap.get((long) tcu.tid);
                        if (jsRuntimeInfo != null) {
                            jo.put("stack", jsRuntimeInfo.getRunningStack());
                            jo.put("bundle", jsRuntimeInfo.getBundleId());
                            jo.put("mem", jsRuntimeInfo.getMem());
                        }
                    }

                    top10JSONArray.put(jo);
                }
            }
            sampleJson.put("top10", top10JSONArray);
            sampleJson.put("threadCnt", cpuUsageReport.threadUsageList.size());
            detailsJson.put("cpuReport", sampleJson);
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the ART blocking and total GC counts and times from Debug.getRuntimeStats as their
     * string values; readers such as optInt parse them back. A key absent from the stats is left
     * out, since JSONObject.put with null removes the entry.
     */
    private void fillGCInfo(JSONObject jsonObject) {
        if (jsonObject == null) return;
        try {
            Map<String, String> stats = Debug.getRuntimeStats();
            if (stats != null && !stats.isEmpty()) {
                jsonObject.put("blockingGcCount", stats.get("art.gc.blocking-gc-count"));
                jsonObject.put("blockingGcTime", stats.get("art.gc.blocking-gc-time"));
                jsonObject.put("gcCount", stats.get("art.gc.gc-count"));
                jsonObject.put("gcTime", stats.get("art.gc.gc-time"));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Fills the human-readable load details, every value as a string. Sub-scores are truncated to
     * int, raw readings come from GlobalKeeper and this object's fields, and aliveSeconds counts
     * uptime since init. expConfigStrategy is written only when non-empty.
     */
    private void fillLoadDetails(JSONObject details, String topKey, double cpuScore, double memScore, double batteryScore,
                                 double thermalScore) {
        // Locale.CHINA keeps ASCII digits and a dot as the decimal point for the "%.2f" CPU value.
        putString(details, "cpu", String.format(Locale.CHINA, "%d", (int) cpuScore));
        putString(details, "mem", String.format(Locale.CHINA, "%d", (int) memScore));
        putString(details, "battery", String.format(Locale.CHINA, "%d", (int) batteryScore));
        putString(details, "thermal", String.format(Locale.CHINA, "%d", (int) thermalScore));
        putString(details, "originTemperature",
                String.format(Locale.CHINA, "%d", GlobalKeeper.phoneBatTemperature));
        putString(details, "originThermal",
                String.format(Locale.CHINA, "%d", GlobalKeeper.thermalState));
        putString(details, "originCpu", String.format(Locale.CHINA, "%.2f", cpuUtilization));
        putString(details, "originMem", String.format(Locale.CHINA, "%d", memLevel));
        putString(details, "cpuUsage_T", String.valueOf(cpuUsageUpdatePeriod));
        putString(details, "aliveSeconds", String.valueOf((SystemClock.uptimeMillis() - initTime) / 1000));
        putString(details, "isCharging", String.valueOf(GlobalKeeper.isCharging));
        putString(details, "blockGCRatio", String.valueOf(blockGCRatio));
        putString(details, "blockGCTime", String.valueOf(blockGCTime));
        putString(details, "usedJavaMemory", String.valueOf(usedJavaMemory));
        putString(details, "pssKB", String.valueOf(GlobalKeeper.pssKB));
        putString(details, "hornVersion", hornVersion);
        if (!TextUtils.isEmpty(expConfigStrategy)) {
            putString(details, "expConfigStrategy", expConfigStrategy);
        }
        putString(details, "topKey", topKey);
    }


    /**
     * Maps CPU utilization percent to a score by linear interpolation between the threshold
     * bounds, with the score at each bound read from config. Using defaults, 30 percent falls in
     * the 25 to 35 band: (30 - 25) * (70 - 40) / 10 + 40 = 55. At or above the emergency bound the
     * score is 100. Returns -1 before init, with no reading, or when a band has zero width.
     */
    private synchronized double getCpuScore() {
        // 计算cpu分数，区间：[0, 100]，各区间内线性插值
        if (!isInit || loadConfig == null) {
            return -1;
        }

        try {
            // With no reading yet from the load-check task, takes one from the current window's
            // future, whose first result is then cached for the rest of the window.
            if (cpuUtilization < 0) {
                cpuUtilization =
                        periodCpuUsageFuture == null ? -1d : periodCpuUsageFuture.get();
            }
            if (cpuUtilization < 0) {
                return -1;
            }

            double cpuScore;
            if (cpuUtilization < CPU_USAGE_LIGHT_THRESHOLD) {
                cpuScore = (cpuUtilization - 0) * ((loadConfig.optInt("CPU_USAGE_LIGHT",
                        40) - 0) * 1.0 / (CPU_USAGE_LIGHT_THRESHOLD - 0)) + 0;
            } else if (cpuUtilization < CPU_USAGE_MODERATE_THRESHOLD) {
                cpuScore = (cpuUtilization - CPU_USAGE_LIGHT_THRESHOLD) * ((loadConfig.optInt("CPU_USAGE_MODERATE",
                        70) - loadConfig.optInt("CPU_USAGE_LIGHT",
                        40)) * 1.0 / (CPU_USAGE_MODERATE_THRESHOLD - CPU_USAGE_LIGHT_THRESHOLD)) + loadConfig.optInt(
                        "CPU_USAGE_LIGHT", 40);
            } else if (cpuUtilization < CPU_USAGE_SEVERE_THRESHOLD) {
                cpuScore =
                        (cpuUtilization - CPU_USAGE_MODERATE_THRESHOLD) * ((loadConfig.optInt("CPU_USAGE_SEVERE",
                                85) - loadConfig.optInt("CPU_USAGE_MODERATE",
                                70)) * 1.0 / (CPU_USAGE_SEVERE_THRESHOLD - CPU_USAGE_MODERATE_THRESHOLD)) +
                                loadConfig.optInt("CPU_USAGE_MODERATE", 70);
            } else if (cpuUtilization < CPU_USAGE_CRITICAL_THRESHOLD) {
                cpuScore = (cpuUtilization - CPU_USAGE_SEVERE_THRESHOLD) * ((loadConfig.optInt(
                        "CPU_USAGE_CRITICAL",
                        95) - loadConfig.optInt("CPU_USAGE_SEVERE",
                        85)) * 1.0 / (CPU_USAGE_CRITICAL_THRESHOLD - CPU_USAGE_SEVERE_THRESHOLD)) + loadConfig.optInt(
                        "CPU_USAGE_SEVERE", 85);
            } else if (cpuUtilization < CPU_USAGE_EMERGENCY_THRESHOLD) {
                cpuScore =
                        (cpuUtilization - CPU_USAGE_CRITICAL_THRESHOLD) * ((loadConfig.optInt("CPU_USAGE_EMERGENCY",
                                100) - loadConfig.optInt("CPU_USAGE_CRITICAL",
                                95)) * 1.0 / (CPU_USAGE_EMERGENCY_THRESHOLD - CPU_USAGE_CRITICAL_THRESHOLD)) + loadConfig.optInt("CPU_USAGE_CRITICAL", 95);
            } else {
                return 100.0d;
            }
            // 区间宽度为0时无法计算
            if (Double.isNaN(cpuScore) || Double.isInfinite(cpuScore)) {
                return -1d;
            }

            // Flooring makes 55.9 count as 55, so a score only crosses a threshold once its whole
            // part does.
            cpuScore = Math.floor(cpuScore);
            XLog.d(TAG, "cpuScore", cpuScore);
            return cpuScore;
        } catch (Throwable ignored) {
            return -1d;
        }
    }

    /**
     * Weights only sub-scores above their own thresholds, each weight divided by the picked sum so
     * the picked weights add to 1; with cpu and mem picked at 0.25 each, both get 0.50. If none is
     * picked, returns the plain weighted sum of all four: 40, 30, 50 and 25 at 0.25 each give
     * 36.25. Records picked scores, normalized weights and a "|"-joined topKey such as "cpu|mem".
     */
    private double getCurLoadScore(JSONObject detailJson, double cpuScore, double memScore, double batteryScore,
                                   double thermalScore) {
        // 1. topKey: 表示指标比较集中的大项
        // 2. 计算公式：
        //            finalScore = ∑oi ai;
        //           ai表示大项i对应的系数即cpu，mem，battery，thermal系数;
        //           oi表示大项i对应的分数即cpuScore，memScore，batteryScore，thermalScore分数
        double curLoadScore = -1.0d;

        double pickedCoefficientSum = getPickedCoefficientSum(cpuScore, memScore, batteryScore, thermalScore);
        // A near-zero sum means no sub-score passed its threshold, or the picked weights were
        // configured as zero, and dividing by it would be meaningless.
        if (Math.abs(pickedCoefficientSum) < 1e-10) {
            return (cpuScore * cpuCoefficient) + (memScore * memCoefficient) +
                    (batteryScore * batteryCoefficient) + (thermalScore * thermalCoefficient);
        }
        String topKey = "";
        boolean isAdd = false;
        if (cpuScore > cpuThreshold) {
            isAdd = true;
            topKey = "cpu";
            curLoadScore += (cpuCoefficient / pickedCoefficientSum) * cpuScore;
            putString(detailJson, "cpu", String.format(Locale.CHINA, "%.0f", cpuScore));
            putString(detailJson, "cpuCoefficient", String.format(Locale.CHINA, "%.2f", cpuCoefficient / pickedCoefficientSum));
        }
        if (memScore > memThreshold) {
            topKey = isAdd ? topKey + "|" + "mem" : "mem";
            isAdd = true;
            curLoadScore += (memCoefficient / pickedCoefficientSum) * memScore;
            putString(detailJson, "mem", String.format(Locale.CHINA, "%.0f", memScore));
            putString(detailJson, "memoryCoefficient", String.format(Locale.CHINA, "%.2f", memCoefficient / pickedCoefficientSum));
        }
        if (batteryScore > batteryThreshold) {
            topKey = isAdd ? topKey + "|" + "battery" : "battery";
            isAdd = true;
            curLoadScore += (batteryCoefficient / pickedCoefficientSum) * batteryScore;
            putString(detailJson, "battery", String.format(Locale.CHINA, "%.0f", batteryScore));
            putString(detailJson, "batteryCoefficient", String.format(Locale.CHINA, "%.2f", batteryCoefficient /
                    pickedCoefficientSum));
        }

        if (thermalScore > thermalThreshold) {
            topKey = isAdd ? topKey + "|" + "thermal" : "thermal";
            curLoadScore += (thermalCoefficient / pickedCoefficientSum) * thermalScore;
            putString(detailJson, "thermal", String.format(Locale.CHINA, "%.0f", thermalScore));
            putString(detailJson, "thermalCoefficient", String.format(Locale.CHINA,
                    "%.2f", thermalCoefficient / pickedCoefficientSum));
        }

        putString(detailJson, "topKey", topKey);

        XLog.d(TAG, "curLoadScore: ", curLoadScore);
        return curLoadScore;
    }

    /**
     * Maps the last trim-memory level to a config score for TRIM_MEMORY_RUNNING_MODERATE (5),
     * RUNNING_LOW (10) and RUNNING_CRITICAL (15); any other level, including -1 before a callback,
     * gives -1. When enabled by config, the Java heap and PSS scores can raise it, since the
     * largest is kept.
     */
    private double getMemScore() {
        // 计算mem分数，区间：一般为[0, 100]
        if (!isInit || loadConfig == null) {
            return -1;
        }
        try {
            double memScore;
            if (memLevel == 5) {
                memScore = loadConfig.optInt("TRIM_MEMORY_RUNNING_MODERATE", 30);
            } else if (memLevel == 10) {
                memScore = loadConfig.optInt("TRIM_MEMORY_RUNNING_LOW", 60);
            } else if (memLevel == 15) {
                memScore = loadConfig.optInt("TRIM_MEMORY_RUNNING_CRITICAL", 75);
            } else {
                memScore = -1;
            }
            if (memScoreIncludeJava) {
                memScore = Math.max(memScore, usedJavaHeapScore());
            }
            if (memScoreIncludePss) {
                double pssScore = getPssScore();
                memScore = Math.max(memScore, pssScore);
            }
            return memScore;
        } catch (Throwable ignored) {
            return -1d;
        }
    }

    /**
     * Sums the weights of sub-scores strictly above their thresholds; getCurLoadScore repeats the
     * same comparisons, so both places must change together.
     */
    private double getPickedCoefficientSum(double cpuScore, double memScore, double batteryScore,
                                           double thermalScore) {
        double temp = 0;
        if (cpuScore > cpuThreshold) {
            temp += cpuCoefficient;
        }
        if (memScore > memThreshold) {
            temp += memCoefficient;
        }
        if (batteryScore > batteryThreshold) {
            temp += batteryCoefficient;
        }
        if (thermalScore > thermalThreshold) {
            temp += thermalCoefficient;
        }
        return temp;
    }

    /**
     * Interpolates app PSS in MB across the PSS bands, with config scores at each bound and 100 at
     * 4096 MB, then floors and caps at 100. Example with defaults: 800 MB gives (800 - 600) * 20 /
     * 424 + 50 = 59.4, floored to 59. No PSS reading yet (0 or less) gives -1. It reads loadConfig
     * without a null check, so it needs init to have run.
     */
    private synchronized double getPssScore() {
        // [LEVEL_1, LEVEL_2, LEVEL_3]
        long memPssMB = GlobalKeeper.pssKB / 1024;
        if (memPssMB <= 0) {
            return -1d;
        }
        double pssScore;
        if (memPssMB < PSS_LEVEL_1) {
            pssScore = (memPssMB - 0) * ((loadConfig.optInt("SCORE_PSS_LEVEL_1",
                    50) - 0) * 1.0 / (PSS_LEVEL_1 - 0)) + 0;
        } else if (memPssMB < PSS_LEVEL_2) {
            pssScore = (memPssMB - PSS_LEVEL_1) * ((loadConfig.optInt("SCORE_PSS_LEVEL_2",
                    70) - loadConfig.optInt("SCORE_PSS_LEVEL_1",
                    50)) * 1.0 / (PSS_LEVEL_2 - PSS_LEVEL_1)) + loadConfig.optInt("SCORE_PSS_LEVEL_1", 50);
        } else if (memPssMB < PSS_LEVEL_3) {
            pssScore = (memPssMB - PSS_LEVEL_2) * ((loadConfig.optInt("SCORE_PSS_LEVEL_3",
                    80) - loadConfig.optInt("SCORE_PSS_LEVEL_2",
                    70)) * 1.0 / (PSS_LEVEL_3 - PSS_LEVEL_2)) + loadConfig.optInt("SCORE_PSS_LEVEL_2", 70);
        } else if (memPssMB < PSS_LEVEL_4) {
            pssScore = (memPssMB - PSS_LEVEL_3) * ((loadConfig.optInt("SCORE_PSS_LEVEL_4",
                    90) - loadConfig.optInt("SCORE_PSS_LEVEL_3",
                    80)) * 1.0 / (PSS_LEVEL_4 - PSS_LEVEL_3)) + loadConfig.optInt("SCORE_PSS_LEVEL_3", 80);
        } else {
            pssScore = (memPssMB - PSS_LEVEL_4) * ((100 - loadConfig.optInt(
                    "SCORE_PSS_LEVEL_4",
                    90)) * 1.0 / (4096 - PSS_LEVEL_4)) + loadConfig.optInt("SCORE_PSS_LEVEL_4", 90);
        }
        // 区间宽度为0时无法计算
        if (Double.isNaN(pssScore) || Double.isInfinite(pssScore)) {
            return -1d;
        }
        // PSS above 4096 MB extrapolates past 100, so the cap keeps the score in range.
        pssScore = Math.min(Math.floor(pssScore), 100.0d);
        XLog.d(TAG, "getPssScore: ", pssScore, "pssMB:", memPssMB);
        return pssScore;
    }

    /**
     * Picks a config score by battery temperature band: with defaults, 36 degrees is at least 34
     * and below 38, giving 45, and 44 or hotter gives the fifth score. The battery broadcast
     * reports tenths of a degree, divided by 10 before storage.
     */
    private double getTemperatureScore() {
        int temperature = GlobalKeeper.phoneBatTemperature;
        if (temperature < TEMPERATURE_LEVEL_1) {
            return loadConfig.optInt("SCORE_TEMPERATURE_LEVEL_1", 25);
        }
        if (temperature < TEMPERATURE_LEVEL_2) {
            return loadConfig.optInt("SCORE_TEMPERATURE_LEVEL_2", 45);
        }
        if (temperature < TEMPERATURE_LEVEL_3) {
            return loadConfig.optInt("SCORE_TEMPERATURE_LEVEL_3", 65);
        }
        if (temperature < TEMPERATURE_LEVEL_4) {
            return loadConfig.optInt("SCORE_TEMPERATURE_LEVEL_4", 85);
        }
        return loadConfig.optInt("SCORE_TEMPERATURE_LEVEL_5", 95);
    }

    /**
     * Maps the PowerManager thermal status, 0 for none through 6 for shutdown, to config scores;
     * any other value gives -1. getLoadInfo takes the larger of this and the temperature score.
     */
    private double getThermalScore() {
        if (!isInit || loadConfig == null) {
            return -1;
        }
        try {
            double thermalScore;
            if (GlobalKeeper.thermalState == 0) {
                thermalScore = loadConfig.optInt("THERMAL_STATUS_NONE", 0);
            } else if (GlobalKeeper.thermalState == 1) {
                thermalScore = loadConfig.optInt("THERMAL_STATUS_LIGHT", 30);
            } else if (GlobalKeeper.thermalState == 2) {
                thermalScore = loadConfig.optInt("THERMAL_STATUS_MODERATE", 50);
            } else if (GlobalKeeper.thermalState == 3) {
                thermalScore = loadConfig.optInt("THERMAL_STATUS_SEVERE", 65);
            } else if (GlobalKeeper.thermalState == 4) {
                thermalScore = loadConfig.optInt("THERMAL_STATUS_CRITICAL", 80);
            } else if (GlobalKeeper.thermalState == 5) {
                thermalScore = loadConfig.optInt("THERMAL_STATUS_EMERGENCY", 90);
            } else if (GlobalKeeper.thermalState == 6) {
                thermalScore = loadConfig.optInt("THERMAL_STATUS_SHUTDOWN", 100);
            } else {
                thermalScore = -1.0d;
            }
            XLog.d(TAG, "thermal score: ", thermalScore);
            return thermalScore;
        } catch (Throwable ignored) {
            return -1.0d;
        }
    }

    /**
     * Reads the load config, keeping each current value when its key is absent; a null config
     * becomes empty so every default survives. Static bounds are rewritten on this singleton, and
     * T_LOAD_CHECK must be set here before startMonitor schedules with it.
     */
    private void initConfig() {
        loadConfig = BgExceptionReporter.instance().loadConfigJson();
        if (loadConfig == null) {
            loadConfig = new JSONObject();
        }
        T_LOAD_CHECK = loadConfig.optInt(HORN_KEY_LOAD_T, T_LOAD_CHECK);
        alpha = loadConfig.optDouble(HORN_KEY_LOAD_ALPHA, alpha);
        cpuCoefficient = loadConfig.optDouble(HORN_KEY_LOAD_CPU, cpuCoefficient);
        memCoefficient = loadConfig.optDouble(HORN_KEY_LOAD_MEM, memCoefficient);
        batteryCoefficient = loadConfig.optDouble(HORN_KEY_LOAD_BATTERY, batteryCoefficient);
        thermalCoefficient = loadConfig.optDouble(HORN_KEY_LOAD_THERMAL, thermalCoefficient);
        CPU_USAGE_LIGHT_THRESHOLD = loadConfig.optInt("CPU_USAGE_LIGHT_THRESHOLD", CPU_USAGE_LIGHT_THRESHOLD);
        CPU_USAGE_MODERATE_THRESHOLD = loadConfig.optInt("CPU_USAGE_MODERATE_THRESHOLD", CPU_USAGE_MODERATE_THRESHOLD);
        CPU_USAGE_SEVERE_THRESHOLD = loadConfig.optInt("CPU_USAGE_SEVERE_THRESHOLD", CPU_USAGE_SEVERE_THRESHOLD);
        CPU_USAGE_CRITICAL_THRESHOLD =
                loadConfig.optInt("CPU_USAGE_CRITICAL_THRESHOLD", CPU_USAGE_CRITICAL_THRESHOLD);
        CPU_USAGE_EMERGENCY_THRESHOLD =
                loadConfig.optInt("CPU_USAGE_EMERGENCY_THRESHOLD", CPU_USAGE_EMERGENCY_THRESHOLD);
        USED_JAVA_MEM_LEVEL_1 = loadConfig.optInt("USED_JAVA_MEM_LEVEL_1", USED_JAVA_MEM_LEVEL_1);
        USED_JAVA_MEM_LEVEL_2 = loadConfig.optInt("USED_JAVA_MEM_LEVEL_2", USED_JAVA_MEM_LEVEL_2);
        USED_JAVA_MEM_LEVEL_3 = loadConfig.optInt("USED_JAVA_MEM_LEVEL_3", USED_JAVA_MEM_LEVEL_3);
        USED_JAVA_MEM_LEVEL_4 = loadConfig.optInt("USED_JAVA_MEM_LEVEL_4", USED_JAVA_MEM_LEVEL_4);
        PSS_LEVEL_1 = loadConfig.optInt("PSS_LEVEL_1", PSS_LEVEL_1);
        PSS_LEVEL_2 = loadConfig.optInt("PSS_LEVEL_2", PSS_LEVEL_2);
        PSS_LEVEL_3 = loadConfig.optInt("PSS_LEVEL_3", PSS_LEVEL_3);
        PSS_LEVEL_4 = loadConfig.optInt("PSS_LEVEL_4", PSS_LEVEL_4);
        TEMPERATURE_LEVEL_1 = loadConfig.optInt("TEMPERATURE_LEVEL_1", TEMPERATURE_LEVEL_1);
        TEMPERATURE_LEVEL_2 = loadConfig.optInt("TEMPERATURE_LEVEL_2", TEMPERATURE_LEVEL_2);
        TEMPERATURE_LEVEL_3 = loadConfig.optInt("TEMPERATURE_LEVEL_3", TEMPERATURE_LEVEL_3);
        TEMPERATURE_LEVEL_4 = loadConfig.optInt("TEMPERATURE_LEVEL_4", TEMPERATURE_LEVEL_4);
        LOAD_MIDDLE_SCORE = loadConfig.optInt(HORN_KEY_LOAD_MIDDLE_SCORE, LOAD_MIDDLE_SCORE);
        LOAD_HIGH_SCORE = loadConfig.optInt(HORN_KEY_LOAD_HIGH_SCORE, LOAD_HIGH_SCORE);
        cpuThreshold = loadConfig.optInt(HORN_KEY_CPU_THRESHOLD, cpuThreshold);
        memThreshold = loadConfig.optInt(HORN_KEY_MEM_THRESHOLD, memThreshold);
        batteryThreshold = loadConfig.optInt(HORN_KEY_BATTERY_THRESHOLD, batteryThreshold);
        thermalThreshold = loadConfig.optInt(HORN_KEY_THERMAL_THRESHOLD, thermalThreshold);
        hornVersion = loadConfig.optString(HORN_KEY_HORN_VERSION, hornVersion);
        loadAnalyseSampleRate = loadConfig.optDouble("loadAnalyseSampleRate",
                0.0d);
        blkGcQSizeLimit = loadConfig.optInt("blkGcQSizeLimit", blkGcQSizeLimit);
        cpuUsageUpdatePeriod = loadConfig.optLong("cpuUsageUpdatePeriod", cpuUsageUpdatePeriod);
        // Rounds the CPU window up to whole load-check periods, then up to an even count: 3000
        // with period 3000 is 1 period, made 2, so 6000; 7000 is 3 periods, made 4, so 12000. A
        // zero period skips rounding, which would otherwise divide by zero.
        if (T_LOAD_CHECK != 0) {
            cpuUsageUpdatePeriod =
                    (((cpuUsageUpdatePeriod + T_LOAD_CHECK - 1) / T_LOAD_CHECK + 1) / 2) * 2 * T_LOAD_CHECK;
        }
        enableLoganMemLogs = loadConfig.optBoolean(HORN_KEY_ENABLE_LOGAN_MEM_LOGS, enableLoganMemLogs);
        loganMemLogsMbThreshold =
                loadConfig.optInt(HORN_KEY_LOGAN_MEM_LOGS_MB_THRESHOLD, loganMemLogsMbThreshold);
        memScoreIncludePss = loadConfig.optBoolean("memScoreIncludePss", memScoreIncludePss);
        memScoreIncludeJava = loadConfig.optBoolean("memScoreIncludeJava", memScoreIncludeJava);
        expConfigStrategy = loadConfig.optString("config_strategy", expConfigStrategy);
        if (Metrics.debug) {
            XLog.d(TAG, "load config: " + loadConfig);
        }
    }

    public static StateManager instance() {
        return sInstance;
    }

    /**
     * Example with defaults 50 and 80: 49 is LOW, 50 is MID, 80 is HIGH, and -1 from a failed
     * score is NONE.
     */
    private String loadScore2Level(int score) {
        String level;
        if (score < 0) {
            level = "NONE";
        } else if (score < LOAD_MIDDLE_SCORE) {
            level = "LOW";
        } else if (score < LOAD_HIGH_SCORE) {
            level = "MID";
        } else {
            level = "HIGH";
        }
        return level;
    }

    /**
     * Ignores null arguments and swallows JSON errors, so writing details never interrupts
     * scoring.
     */
    private void putString(JSONObject jsonObject, String key, String value) {
        if (jsonObject != null && key != null && value != null) {
            try {
                jsonObject.put(key, value);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Writes values fixed for a process run, once: total memory, app version, core count, pid and
     * session id. Upgrade detection reads the old version from the snapshot, which still holds the
     * file's earlier content because only the live cache is changed here and saved; a first run
     * with no stored version counts as an upgrade.
     */
    private void updateStableStateOnce() {
        if (stableStateUpdated) {
            return;
        }

        long totalMem = DeviceUtil.getMemory("MemTotal:");
        String version = Internal.getAppEnvironment().getAppVersion();

        Editor editor = edit();
        // 更新应用启动信息
        editor.put(StateKey.PHONE_TOTAL_MEM, totalMem).put(StateKey.APP_VERSION,
                version).put(StateKey.N_CPU,
                DeviceUtil.getNumOfCores()).put(StateKey.LAST_PID, pid).put(StateKey.SESSION_ID, sid);

        // 判断是否升级
        boolean upgrade = true;
        String lastVersion = edit(true).optString(StateKey.APP_VERSION, "");
        if (version.equals(lastVersion)) {
            upgrade = false;
        }
        editor.put(StateKey.APP_UPGRADE, upgrade ? 1 : 0);
        stableStateUpdated = true;
        XLog.df(TAG, "update stable state: totalMem:%d upgrade:%d pid:%d version:%s",
                totalMem, upgrade ? 1 : 0, pid, version);
    }

    /**
     * Refreshes volatile figures into the state cache without saving them. Returns at once on the
     * main thread, so the /proc reads never happen there and main-thread callers get stored
     * values. Libc allocation and free memory are always stored; modes at or past MID in enum
     * order add RSS, threads and involuntary context switches, and modes at or past LOW add PSS.
     * Errors end the refresh silently.
     */
    private void updateVolatileState(ResourceWatermark.PerfMode mode) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return;
            }
            Editor editor = StateManager.instance().edit();
            long allocBytes = NativeCrashHandler.mallinfo();
            editor.put(StateKey.APP_LIBC_ALLOC, allocBytes);
            final long[] memInfo = new long[2];
            FileUtils.walkFile("/proc/meminfo", new FileUtils.LineVisitor() {

                @Override
                public boolean visit(String line) {
                    if (line.startsWith("MemFree:")) {
                        memInfo[0] = extractKbValue(line);
                    } else if (line.startsWith("MemAvailable:")) {
                        memInfo[1] = extractKbValue(line);
                    }
                    // Returns false once both MemFree and MemAvailable have nonzero values.
                    return (memInfo[0] == 0 || memInfo[1] == 0);
                }
            });
            long availBytes = StateManager.DEFAULT_DIGIT;
            // Stores MemFree plus MemAvailable converted from kB to bytes; if either is missing or
            // -1, -1 is stored instead. The log line prints the same sum in MB.
            if (memInfo[0] > 0 && memInfo[1] > 0) {
                availBytes = (memInfo[0] + memInfo[1]) * 1024;
            }
            editor.put(StateKey.PHONE_FREE_MEM, availBytes);
            XLog.df(TAG, "allocBytes:%d phoneFreeMB:%d", allocBytes, (memInfo[0] + memInfo[1]) / 1024);

            if (mode.ordinal() >= ResourceWatermark.PerfMode.MID.ordinal()) {
                final int[] counter = new int[1];
                FileUtils.walkFile("/proc/self/status", new FileUtils.LineVisitor() {

                    @Override
                    public boolean visit(String line) {
                        if (line.startsWith(VM_RSS)) {
                            // VmRSS is given in kB, so a line such as "VmRSS:   204800 kB" becomes
                            // 204800 * 1024 bytes.
                            String str = line.replace(VM_RSS, "").replace("kB", "").trim();
                            long rss = Integer.parseInt(str);
                            editor.put(StateKey.APP_RSS, rss * 1024);
                            counter[0]++;
                        } else if (line.startsWith(THREADS)) {
                            String str = line.replace(THREADS, "").trim();
                            editor.put(StateKey.N_THREADS, Integer.parseInt(str));
                            counter[0]++;
                        } else if (line.startsWith(NON_VOLUNTARY)) {
                            String str = line.replace(NON_VOLUNTARY, "").trim();
                            editor.put(StateKey.NON_VOLUNTARY_CTX_SWITCH,
                                    Integer.parseInt(str));
                            counter[0]++;
                        }
                        // Returns false once all three wanted status lines have been read.
                        return (counter[0] != 3);
                    }
                });
            }

            if (mode.ordinal() >= ResourceWatermark.PerfMode.LOW.ordinal()) {
                // Refreshes the shared PSS reading in kB that getPssScore uses, and stores it in
                // bytes in the state record.
                GlobalKeeper.pssKB = GlobalKeeper.getCachedMemoryInfo().getTotalPss();
                long pssBytes = GlobalKeeper.pssKB * 1024L;
                editor.put(StateKey.APP_PSS, pssBytes);
                XLog.d(TAG, "APP_PSS:" + pssBytes);
            }

        } catch (Throwable ignored) {
        }
    }

    /**
     * Interpolates used Java heap, total minus free in whole MB, across the heap bands, with 100
     * reached at 580 MB, then floors and caps at 100. Example with defaults: 250 MB gives (250 -
     * 200) * 25 / 100 + 35 = 47.5, floored to 47. A zero-width band gives 0 here, not -1. It also
     * stores usedJavaMemory for the details.
     */
    private synchronized double usedJavaHeapScore() {
        Runtime runtime = Runtime.getRuntime();
        long usedMemory = runtime.totalMemory() - runtime.freeMemory();
        usedJavaMemory = usedMemory / (1024 * 1024);
        double usedJavaHeapScore;
        if (usedJavaMemory < USED_JAVA_MEM_LEVEL_1) {
            usedJavaHeapScore = (usedJavaMemory - 0) * ((loadConfig.optInt("SCORE_JAVA_MEM_LEVEL_1",
                    35) - 0) * 1.0 / (USED_JAVA_MEM_LEVEL_1 - 0)) + 0;
        } else if (usedJavaMemory < USED_JAVA_MEM_LEVEL_2) {
            usedJavaHeapScore = (usedJavaMemory - USED_JAVA_MEM_LEVEL_1) * ((loadConfig.optInt(
                    "SCORE_JAVA_MEM_LEVEL_2",
                    60) - loadConfig.optInt("SCORE_JAVA_MEM_LEVEL_1",
                    35)) * 1.0 / (USED_JAVA_MEM_LEVEL_2 - USED_JAVA_MEM_LEVEL_1)) + loadConfig.optInt(
                    "SCORE_JAVA_MEM_LEVEL_1", 35);
        } else if (usedJavaMemory < USED_JAVA_MEM_LEVEL_3) {
            usedJavaHeapScore =
                    (usedJavaMemory - USED_JAVA_MEM_LEVEL_2) * ((loadConfig.optInt("SCORE_JAVA_MEM_LEVEL_3",
                            80) - loadConfig.optInt("SCORE_JAVA_MEM_LEVEL_2",
                            60)) * 1.0 / (USED_JAVA_MEM_LEVEL_3 - USED_JAVA_MEM_LEVEL_2)) + loadConfig.optInt("SCORE_JAVA_MEM_LEVEL_2", 60);
        } else if (usedJavaMemory < USED_JAVA_MEM_LEVEL_4) {
            usedJavaHeapScore = (usedJavaMemory - USED_JAVA_MEM_LEVEL_3) * ((loadConfig.optInt(
                    "SCORE_JAVA_MEM_LEVEL_4",
                    95) - loadConfig.optInt("SCORE_JAVA_MEM_LEVEL_3",
                    80)) * 1.0 / (USED_JAVA_MEM_LEVEL_4 - USED_JAVA_MEM_LEVEL_3)) + loadConfig.optInt("SCORE_JAVA_MEM_LEVEL_3", 80);
        } else {
            usedJavaHeapScore = (usedJavaMemory - USED_JAVA_MEM_LEVEL_4) * ((100 - loadConfig.optInt(
                    "SCORE_JAVA_MEM_LEVEL_4",
                    95)) * 1.0 / (580 - USED_JAVA_MEM_LEVEL_4)) + loadConfig.optInt("SCORE_JAVA_MEM_LEVEL_4", 95);
        }
        // 区间宽度为0时无法计算
        if (Double.isNaN(usedJavaHeapScore) || Double.isInfinite(usedJavaHeapScore)) {
            return 0.0d;
        }
        usedJavaHeapScore = Math.min(Math.floor(usedJavaHeapScore), 100.0d);
        XLog.d(TAG, "usedJavaHeapScore: ", usedJavaHeapScore, "usedJavaMemory:", usedJavaMemory);
        return usedJavaHeapScore;
    }

    /**
     * Editor on the live cache, which put changes and apply or commit save to the state file.
     */
    public Editor edit() {
        return new Editor(false);
    }

    /**
     * With true, the Editor reads and writes the snapshot copy instead, and its apply and commit
     * do nothing.
     */
    public Editor edit(boolean snapshot) {
        return new Editor(snapshot);
    }

    /**
     * Each call starts a new measurement window at the current process CPU time and uptime.
     */
    public Future<Double> getCpuUsageFuture() {
        return new CpuUsageFuture();
    }

    /**
     * Computes the sub-scores, turns any above 100 into -1, combines and smooths them, and packs
     * score, level, alpha, details and the picked scores ("adopt") into a LoadInfo. Returns null
     * before init or on any exception. Each call with a valid score updates the smoothing history,
     * so calls made for watermarks also shift later scores.
     */
    public synchronized ResourceWatermark.LoadInfo getLoadInfo() {
        if (!isInit) {
            return null;
        }
        ResourceWatermark.LoadInfo loadInfo;
        try {

            double cpuScore = getCpuScore();
            if (cpuScore > 100) {
                cpuScore = -1.0d;
            }

            // The battery score rises as charge falls: 20 percent left gives 80, which stays under
            // the default threshold of 90.
            double batteryScore = 100 - GlobalKeeper.phoneBatLevel;
            if (batteryScore > 100) {
                batteryScore = -1.0d;
            }

            // The worse of the OS thermal status and the battery-temperature band counts.
            double thermalScore =
                    Math.max(getThermalScore(), getTemperatureScore());
            if (thermalScore > 100) {
                thermalScore = -1.0d;
            }

            double memScore = getMemScore();
            if (memScore > 100) {
                memScore = -1.0d;
            }

            JSONObject detailsJson = new JSONObject();
            JSONObject coefficientJson = new JSONObject();

            double finalScore = computeFinalScore(detailsJson, cpuScore, memScore, batteryScore, thermalScore);

            JSONObject extraJson = new JSONObject();

            String topKey = detailsJson.optString("topKey", "None");
            fillLoadDetails(extraJson, topKey, cpuScore, memScore, batteryScore, thermalScore);

            loadInfo = new ResourceWatermark.LoadInfo();
            loadInfo.score = (int) finalScore;
            loadInfo.level = loadScore2Level(loadInfo.score);
            loadInfo.alpha = alpha;
            loadInfo.details = extraJson;
            loadInfo.coefficient = coefficientJson;
            loadInfo.adopt = detailsJson;
            if (Metrics.debug) {
                XLog.d(TAG, loadInfo.toString());
            }
            return loadInfo;
        } catch (Throwable ignored) {

        }
        return null;
    }

    /**
     * 灰度分析线程栈，有cpu资源使用问题进行对比时使用
     */
    public synchronized ResourceWatermark.LoadInfo getLoadInfoForWatermark() {
        // Same result as getLoadInfo, but with sampling on it sometimes adds a per-thread CPU
        // report. An eligible call ten minutes after the previous sample, by chance
        // loadAnalyseSampleRate, takes a snapshot and schedules JS runtime collection 500 ms
        // later; the next call more than 500 ms after that diffs a new snapshot and adds cpuReport
        // to details. Calls in between get no report.
        ResourceWatermark.LoadInfo loadInfo = getLoadInfo();
        if (loadInfo != null && loadAnalyseSampleRate > 0) {
            long now = SystemClock.elapsedRealtime();
            if (cpuSnapshot != null) {
                // 说明采样尚未完成，则等待采样结束。判断时间是为了处理极端情况不能一直等待下去
                if (now - lastCpuSnapshotTs > 500) {
                    AppCpuTracker.CpuSnapshot cpuSnapshot2 = AppCpuTracker.takeSnapshot();
                    AppCpuTracker.CpuUsageReport report = AppCpuTracker.diff(cpuSnapshot, cpuSnapshot2);
                    fillCpuUsageReport(loadInfo.details, report, SystemClock.elapsedRealtime() - now);
                    cpuSnapshot = null;
                    jsRuntimeInfoMap = null;
                }
            } else if (now - lastCpuSnapshotTs > CPU_MIN_SAMPLING_INTERVAL_MS) {
                // 没有采样且超过指定时间且命中概率命中，则创建快照
                if (Math.random() < loadAnalyseSampleRate) {
                    cpuSnapshot = AppCpuTracker.takeSnapshot();
                    lastCpuSnapshotTs = now;
                    // 处理JS运行时数据统计
                    executorService.schedule(new Runnable() {
                        @Override
                        public void run() {
                            // Skips collection if the sample was already reported and cleared in
                            // the meantime.
                            if (cpuSnapshot != null) {
                                addJsRuntimeInfo();
                            }
                        }
                    }, 500, TimeUnit.MILLISECONDS);
                }
            }
        }
        return loadInfo;
    }

    public synchronized boolean hasInit() {
        return isInit;
    }

    /**
     * Sets up monitoring for this process. The scheduler is created in every process, but only the
     * main process or one whose name contains the listed MgcProcess name continues; others return
     * with isInit false, so later calls stay no-ops. It reads the first thermal status, battery
     * level, temperature and charging state, opens the first CPU window, registers for trim-memory
     * callbacks and reads config before setting isInit.
     */
    public synchronized void init() {
        Context context = ContextProvider.getInstance().getContext();
        String processName = ProcessUtils.getCurrentProcessName(context);

        executorService = JarvisExecutors.createSingleThreadScheduler(
                "metricx-delay-task");

        if (!ProcessUtils.isMainProcess(context) && (processName == null || !processName.contains(
                "com.sankuai.meituan:MgcProcess"))) {
            return;
        }
        initTime = SystemClock.uptimeMillis();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Thermal status listeners and getCurrentThermalStatus exist from API level 29; earlier
        // devices keep the default thermal state.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                powerManager.addThermalStatusListener(new PowerManager.OnThermalStatusChangedListener() {

                    @Override
                    public void onThermalStatusChanged(int status) {

                        try {
                            // Status changes before init completes are dropped; the current status
                            // is read directly below instead.
                            if (isInit && loadConfig != null) {
                                GlobalKeeper.thermalState = status;
                                StateManager.instance().edit().put(StateKey.PHONE_THERMAL_STATE, status);
                                XLog.df(TAG, "thermal status: %d", status);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                });
            } catch (Exception ignored) {
            }
            GlobalKeeper.thermalState = powerManager.getCurrentThermalStatus();
            XLog.d(TAG, "thermalState: ", GlobalKeeper.thermalState);
        }

        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager != null) {
            GlobalKeeper.phoneBatLevel =
                    batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            XLog.d(TAG, "phoneBatLevel: ", GlobalKeeper.phoneBatLevel);
        }

        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Work moves from the receiver's thread to the scheduler thread. Battery
                // temperature arrives in tenths of a degree, so 365 becomes 36.
                executorService.execute(() -> {
                            try {
                                if (intent == null || !isInit || loadConfig == null) {
                                    return;
                                }
                                GlobalKeeper.phoneBatLevel =
                                        intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                                GlobalKeeper.phoneBatTemperature =
                                        intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
                                // Only the CHARGING status counts; FULL or any other status gives
                                // 0.
                                GlobalKeeper.isCharging =
                                        intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                                                -1) == BatteryManager.BATTERY_STATUS_CHARGING ? 1 : 0;
                                StateManager.instance()
                                        .edit()
                                        .put(StateKey.PHONE_BATTERY_LEVEL,
                                                GlobalKeeper.phoneBatLevel);
                                StateManager.instance()
                                        .edit()
                                        .put(StateKey.PHONE_BATTERY_TEMPERATURE,
                                                GlobalKeeper.phoneBatTemperature);
                            } catch (Throwable ignored) {
                            }
                        }
                );

            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Registering a null receiver for this sticky broadcast returns the last battery intent,
        // giving temperature and charging state right away; a missing temperature extra gives -1 /
        // 10, which is 0 in integer division.
        Intent intent =
                context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            GlobalKeeper.phoneBatTemperature =
                    intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10;
            GlobalKeeper.isCharging =
                    intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING ? 1 : 0;
            XLog.d(TAG, "phoneBatTemperature: ", GlobalKeeper.phoneBatTemperature);
        }

        // The first CPU window starts here; the load-check task rotates it later.
        periodCpuUsageFuture = getCpuUsageFuture();
        periodCpuUsageTime = System.currentTimeMillis();

        // Needed for onTrimMemory, which feeds memLevel and so the memory score.
        ContextProvider.getInstance().getContext().registerComponentCallbacks(this);

        // Runs before isInit is set, since the callbacks and monitor tasks use loadConfig as soon
        // as isInit is true.
        initConfig();

        isInit = true;
    }

    /**
     * Empty until startMonitor has run, even if a previous id is stored.
     */
    public String lastSid() {
        return hasStart ? lastSid : "";
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {

    }

    @Override
    public void onLowMemory() {
    }

    /**
     * Keeps only the latest level; getMemScore scores running levels 5, 10 and 15 and treats the
     * others as -1.
     */
    @Override
    public void onTrimMemory(int level) {
        memLevel = level;
        XLog.d(TAG, "onTrimMemory " + level);
    }

    /**
     * Null is ignored; the same listener added twice is notified twice.
     */
    public void registerLoadLevelChangeListener(ResourceWatermark.LoadLevelChangeListener loadLevelChangeListener) {
        if (loadLevelChangeListener != null) {
            loadLevelChangeListeners.add(loadLevelChangeListener);
        }
    }

    /**
     * Clears per-session state keys to -1, "null", empty text or the NULL exit type, after writing
     * the once-per-run values, then saves asynchronously. Does nothing before init. The keys
     * written by updateStableStateOnce are not part of this reset.
     */
    public synchronized void resetStat() {
        if (!isInit) {
            return;
        }

        updateStableStateOnce();

        Editor editor = edit();
        editor.put(StateKey.LAST_IN_BG, StateManager.DEFAULT_DIGIT)
                .put(StateKey.LAST_BG_TIME, StateManager.DEFAULT_DIGIT)
                .put(StateKey.BG_EXP_CNT, 0)
                .put(StateKey.BG_TO_FG_CNT, 0)
                .put(StateKey.PHONE_THERMAL_STATE,
                        StateManager.DEFAULT_DIGIT)

                .put(StateKey.PHONE_BATTERY_TEMPERATURE,
                        StateManager.DEFAULT_DIGIT)

                .put(StateKey.PHONE_BATTERY_LEVEL,
                        StateManager.DEFAULT_DIGIT)

                .put(StateKey.APP_CPU_USAGE, StateManager.DEFAULT_DIGIT)
                .put(StateKey.PHONE_CPU_USAGE,
                        StateManager.DEFAULT_DIGIT)
                .put(StateKey.PHONE_FREE_MEM,
                        StateManager.DEFAULT_DIGIT)


                .put(StateKey.APP_PSS, StateManager.DEFAULT_DIGIT)
                .put(StateKey.APP_RSS, StateManager.DEFAULT_DIGIT)
                .put(StateKey.IMPORTANCE,
                        StateManager.DEFAULT_DIGIT)
                .put(StateKey.EXP_REASON, StateManager.DEFAULT_DIGIT)

                .put(StateKey.DESCRIPTION, StateManager.DEFAULT_STR)
                .put(StateKey.APP_LAST_PAGE, StateManager.DEFAULT_STR)
                .put(StateKey.UPDATE_TIME,
                        StateManager.DEFAULT_DIGIT)

                .put(StateKey.EXCEPTION_TIME,
                        StateManager.DEFAULT_DIGIT)

                .put(StateKey.EXIT_TYPE, String.valueOf(
                        StateChangeMonitor.ExceptionEnum.NULL.name()))


                .put(StateKey.BG_EXP_DUR, StateManager.DEFAULT_DIGIT)

                .put(StateKey.N_THREADS,
                        StateManager.DEFAULT_DIGIT)

                .put(StateKey.NON_VOLUNTARY_CTX_SWITCH,
                        StateManager.DEFAULT_DIGIT)


                .put(StateKey.BG_SCENE,"");

        editor.apply();
        XLog.df(TAG, "resetState: %s", editor.jsonStr());
    }

    /**
     * Empty until startMonitor has made a session id.
     */
    public String sid() {
        return hasStart ? sid : "";
    }

    /**
     * Starts a new session and the monitor tasks once per process; repeated calls and calls before
     * init do nothing. The previous session id is read from the state cache before the new one
     * replaces it.
     */
    public synchronized void startMonitor() {
        if (!isInit) {
            return;
        }
        if (hasStart) {
            return;
        }
        // update sid
        sid = UUID.randomUUID().toString();
        lastSid = StateManager.instance().edit().optString(StateKey.SESSION_ID, "");
        StateManager.instance().edit().put(StateKey.SESSION_ID, sid);

        // future holds only the state-saving task; the load-check task's handle is not kept.
        if (future == null || future.isCancelled()) {
            XLog.d(TAG, "StateManager start monitor...");
            updateStableStateOnce();
            // Every 30 seconds after a 30-second delay: refreshes memory figures including PSS,
            // saves the cache synchronously on the scheduler thread, then checks heap growth.
            future = executorService.scheduleWithFixedDelay(new Runnable() {

                @Override
                public void run() {
                    updateVolatileState(ResourceWatermark.PerfMode.LOW);
                    StateManager.instance().edit().commit();
                    checkJavaHeapGrowth(loganMemLogsMbThreshold);
                }
            }, MONITOR_DELAY_S, MONITOR_PERIOD_S, TimeUnit.SECONDS);

            // Every T_LOAD_CHECK ms, foreground only: updates the CPU reading and GC window under
            // this object's lock, recomputes the load level, notifies on change and refreshes
            // volatile state.
            executorService.scheduleWithFixedDelay(new Runnable() {

                @Override
                public void run() {
                    if (!AppBus.getInstance().isForeground()) {
                        return;
                    }

                    synchronized (StateManager.this) {
                        try {
                            long nowts = System.currentTimeMillis();
                            long periodCost = nowts - periodCpuUsageTime;
                            // The future caches its first result, so this reading stays fixed for
                            // a whole window and changes only after a swap; a null future gives
                            // -1.
                            cpuUtilization = periodCpuUsageFuture == null ? -1d : periodCpuUsageFuture.get();
                            // With the 6000 ms default window, a second future starts once 5700 ms
                            // have passed and replaces the current one at 11700 ms, so each
                            // reading covers about one window; the 300 ms slack lets a tick a
                            // little early still count. If no second future exists at the swap,
                            // the current one becomes null and readings are -1 until the next
                            // swap.
                            if (periodCpuUsageTime != 0 && periodCost >= 2 * cpuUsageUpdatePeriod - 300) {
                                // 切换到第二个统计周期的future
                                periodCpuUsageFuture = secondCpuUsageFuture;
                                secondCpuUsageFuture = null;
                                periodCpuUsageTime = nowts;
                                XLog.d(TAG, "reset cpu usage future");
                            } else if (periodCpuUsageTime != 0 && periodCost >= cpuUsageUpdatePeriod - 300) {
                                // 提前创建下一个周期的future
                                if (secondCpuUsageFuture == null) {
                                    secondCpuUsageFuture = getCpuUsageFuture();
                                    XLog.d(TAG, "set second cpu usage future");
                                }
                            }

                            // tmpJson only carries the GC stats for this tick.
                            JSONObject tmpJson = new JSONObject();
                            fillGCInfo(tmpJson);
                            // blockingGcTime is read back with optInt, which parses the stored
                            // string; a missing value counts as 0.
                            blkGcQ.addLast(new Pair<>(SystemClock.uptimeMillis(),
                                    tmpJson.optInt("blockingGcTime")));
                            // Example: oldest entry (1000 ms, 200) and newest (31000 ms, 260) give
                            // blockGCTime 60 and a ratio of 60 / 30000 = 0.002.
                            if (blkGcQ.size() > blkGcQSizeLimit) {
                                Pair<Long, Integer> last = blkGcQ.getFirst();
                                Pair<Long, Integer> current = blkGcQ.getLast();
                                blockGCTime = current.second - last.second;
                                blockGCRatio = blockGCTime * 1.0d / (current.first -
                                        last.first);
                                blkGcQ.removeFirst();
                            }
                        } catch (Throwable e) {
                            XLog.d(TAG, Log.getStackTraceString(e));
                        }
                    }
                    try {
                        ResourceWatermark.LoadInfo loadInfo = getLoadInfo();
                        // Listeners run later on the scheduler thread; a change to NONE is not
                        // announced but still becomes the last level, so the next real level
                        // counts as a change.
                        if (loadInfo != null && lastLoadLevel != null && !lastLoadLevel.equals(loadInfo.level)) {
                            if (!"NONE".equals(loadInfo.level)) {
                                executorService.execute(new Runnable() {

                                    @Override
                                    public void run() {
                                        for (ResourceWatermark.LoadLevelChangeListener loadLevelChangeListener : loadLevelChangeListeners) {
                                            if (loadLevelChangeListener != null) {
                                                loadLevelChangeListener.onLoadLevelChange(loadInfo);
                                            }
                                        }
                                    }
                                });
                                if (enableLoganMemLogs) {
                                    XLog.i(TAG, "load level change: ", loadInfo.toString());
                                }
                            }
                            lastLoadLevel = loadInfo.level;
                        }
                        // Runs after scoring, so the figures refreshed here feed the next check.
                        updateVolatileState(ResourceWatermark.PerfMode.HIGH);
                    } catch (Throwable e) {
                        XLog.d(TAG, Log.getStackTraceString(e));
                    }
                }
            }, T_LOAD_CHECK, T_LOAD_CHECK, TimeUnit.MILLISECONDS);

        }
        // Set even when future already existed, marking the session as started for sid() and
        // lastSid().
        hasStart = true;
    }

    /**
     * Both overloads pass HIGH mode.
     */
    public JSONObject watermark() {
        return watermark(ResourceWatermark.PerfMode.HIGH, null);
    }

    public JSONObject watermark(Future<Double> appCpuUsageFuture) {
        return watermark(ResourceWatermark.PerfMode.HIGH, appCpuUsageFuture);
    }

    /**
     * Refreshes volatile state, then builds the watermark JSON; whatever mode is passed, HIGH is
     * used for both steps. Before init or on error it returns an empty object. From the main
     * thread the refresh is skipped and stored values are reported.
     */
    public synchronized JSONObject watermark(ResourceWatermark.PerfMode mode, Future<Double> appCpuUsageFuture) {
        if (!isInit) {
            return new JSONObject();
        }
        try {
            mode = ResourceWatermark.PerfMode.HIGH;
            updateVolatileState(mode);
            return buildJsonObject(mode, appCpuUsageFuture);
        } catch (Throwable ignored) {
            return new JSONObject();
        }
    }

    /**
     * Reads and writes one of two shared JSON copies: the live cache, or the snapshot when built
     * with true. The first Editor built after init loads both from the state file, with
     * double-checked locking on the volatile field. Reads and writes lock on the StateManager, and
     * before init each data method returns its default or does nothing.
     */
    public class Editor {

        private boolean snapshot;

        /**
         * Leaves snapshot false and does not load the cache, so it sees data only once another
         * Editor has loaded it.
         */
        public Editor() {
        }

        public Editor(boolean useSnapshot) {
            snapshot = useSnapshot;
            if (!StateManager.this.isInit) {
                return;
            }

            // A load failure leaves both copies null; reads then fall back to defaults, puts are
            // dropped, and the next Editor built tries the load again.
            if (StateManager.this.jsonCache == null) {
                synchronized (StateManager.this) {
                    if (StateManager.this.jsonCache == null) {
                        String jsonString;
                        try {
                            Context context = ContextProvider.getInstance().getContext();
                            jsonString = JsonStorage.loadJsonSync(context, statePath);
                            if (TextUtils.isEmpty(jsonString)) {
                                jsonString = "{}";
                            }
                            // Both copies are parsed from the same text, so they start equal and
                            // differ only as each is changed separately.
                            StateManager.this.jsonCache = new JSONObject(jsonString);
                            StateManager.this.jsonSnapshot = new JSONObject(jsonString);
                        } catch (Throwable ignored2) {
                            StateManager.this.jsonCache = null;
                            StateManager.this.jsonSnapshot = null;
                            XLog.d(TAG, "Editor Exception " + ignored2.getMessage());
                        }
                    }
                }
            }
        }

        /**
         * Saves the cache on the scheduler thread, serializing under the lock so no put
         * interleaves; snapshot editors and calls before init do nothing.
         */
        public void apply() {
            if (!StateManager.this.isInit || snapshot) {
                return;
            }
            StateManager.this.executorService.execute(new Runnable() {

                @Override
                public void run() {
                    synchronized (StateManager.this) {
                        Context context = ContextProvider.getInstance().getContext();
                        JsonStorage.saveJsonSync(context, statePath, StateManager.this.jsonCache.toString());
                    }
                }
            });
        }

        /**
         * Same save, but synchronously on the calling thread and without taking the lock.
         */
        public void commit() {
            if (!StateManager.this.isInit || snapshot) {
                return;
            }
            Context context = ContextProvider.getInstance().getContext();
            JsonStorage.saveJsonSync(context, statePath, StateManager.this.jsonCache.toString());
        }

        public JSONObject jsonObjectCopy() {
            return jsonObjectCopy(snapshot);
        }

        /**
         * Returns "{}" before init or if the selected copy is missing.
         */
        public String jsonStr() {
            if (!StateManager.this.isInit) {
                return "{}";
            }
            String json;
            try {
                if (snapshot) {
                    json = StateManager.this.jsonSnapshot.toString();
                } else {
                    json = StateManager.this.jsonCache.toString();
                }
            } catch (Throwable ignored) {
                json = "{}";
            }
            return json;
        }

        /**
         * Returns the boxed double, or the default when uninitialized, missing or not numeric; key
         * names come from StateKey.name.
         */
        public Object optDouble(StateKey key, double defaultValue) {
            if (!StateManager.this.isInit) {
                return defaultValue;
            }
            synchronized (StateManager.this) {
                try {
                    JSONObject localJson = snapshot ? StateManager.this.jsonSnapshot : StateManager.this.jsonCache;
                    return localJson.optDouble(StateKey.name(key), defaultValue);
                } catch (Throwable ignored) {
                    return defaultValue;
                }
            }
        }

        public long optLong(StateKey key, long defaultValue) {
            if (!StateManager.this.isInit) {
                return defaultValue;
            }
            synchronized (StateManager.this) {
                try {
                    JSONObject localJson = snapshot ? StateManager.this.jsonSnapshot : StateManager.this.jsonCache;
                    return localJson.optLong(StateKey.name(key), defaultValue);
                } catch (Throwable ignored) {
                    return defaultValue;
                }
            }
        }

        public String optString(StateKey key, String defaultValue) {
            if (!StateManager.this.isInit) {
                return defaultValue;
            }
            synchronized (StateManager.this) {
                try {
                    JSONObject localJson = snapshot ? StateManager.this.jsonSnapshot : StateManager.this.jsonCache;
                    return localJson.optString(StateKey.name(key), defaultValue);
                } catch (Throwable ignored) {
                    return defaultValue;
                }
            }
        }

        /**
         * Returns this for chaining; the change stays in memory until apply or commit saves the
         * cache.
         */
        public Editor put(StateKey key, Object value) {
            if (!StateManager.this.isInit) {
                return this;
            }
            synchronized (StateManager.this) {
                try {
                    JSONObject localJson = snapshot ? StateManager.this.jsonSnapshot : StateManager.this.jsonCache;
                    localJson.put(StateKey.name(key), value);
                } catch (Throwable ignored) {
                }
            }
            return this;
        }

        /**
         * Copies by serializing and reparsing, so changes to the result never reach the shared
         * copy; before init or on failure it returns an empty object.
         */
        private JSONObject jsonObjectCopy(boolean useSnapshot) {
            synchronized (StateManager.this) {
                JSONObject jsonObject = new JSONObject();
                if (StateManager.this.isInit) {
                    try {
                        // 通过序列化深拷贝
                        if (useSnapshot) {
                            jsonObject = new JSONObject(StateManager.this.jsonSnapshot.toString());
                        } else {
                            jsonObject = new JSONObject(StateManager.this.jsonCache.toString());
                        }
                    } catch (Throwable ignored) {
                    }
                }
                return jsonObject;
            }
        }
    }

    /**
     * Measures the app's share of all CPU cores from construction to its first get(). Example: 400
     * ms of process CPU over 1000 ms of uptime on 8 cores gives 400 * 100 / 8000 = 5.0 percent,
     * rounded to two decimals. The first get() fixes the result, so later calls return the same
     * value; cancel never succeeds.
     */
    public static class CpuUsageFuture implements Future<Double> {
        private long mAppCpuStartTime = 0L;
        private long mCpuStartTime = 0L;
        private boolean isDone = false;
        private double result = -1;

        public CpuUsageFuture() {
            // Process CPU time in ms, paired with uptime so both ends of the window use the same
            // clocks.
            mAppCpuStartTime = android.os.Process.getElapsedCpuTime();
            mCpuStartTime = SystemClock.uptimeMillis();
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return isDone;
        }

        @Override
        public Double get() throws ExecutionException, InterruptedException {
            if (!isDone()) {
                long now = SystemClock.uptimeMillis();
                long appCpuNow = android.os.Process.getElapsedCpuTime();
                int cpuCount = DeviceUtil.getNumOfCores();
                // A window of 1 ms or less, an unset start or an unknown core count gives 0 rather
                // than dividing by zero.
                if (mCpuStartTime > 0 && (now - mCpuStartTime) > 1 && mAppCpuStartTime > 0 && cpuCount > 0) {
                    float appCpuPercent = (appCpuNow - mAppCpuStartTime) * 100.0f / ((now - mCpuStartTime) * cpuCount);
                    result = Math.round(appCpuPercent * 100.0) / 100.0d;
                } else {
                    result = 0;
                }
                isDone = true;
            }
            return result;
        }

        /**
         * Ignores the timeout, since get() computes at once and never waits.
         */
        @Override
        public Double get(long timeout, @NonNull TimeUnit unit) throws ExecutionException, InterruptedException,
                TimeoutException {
            return get();
        }
    }
}
