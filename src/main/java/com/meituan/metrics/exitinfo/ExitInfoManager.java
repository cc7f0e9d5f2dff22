/*
 * Records and reports why this app's previous main process exited, along with context about that
 * run. On start-up, uploadExitInfo snapshots the values the previous run stored (pid, page,
 * session, exit type, start time, background time), then resets them for the current process. It
 * then asks the system for the historical exit record, fills in any exit type the previous run did
 * not store, and queues an event with derived alive times. Background/foreground callbacks and the
 * page-track and dyeing-id setters keep the stored values current, so the next launch can read
 * them. Most getters return the previous run's values and are only useful after that snapshot has
 * been taken.
 */
package com.meituan.metrics.exitinfo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.task.ThreadManager;
import com.meituan.android.common.metricx.utils.StoreUtils;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.crashreporter.RegularReportController;
import com.meituan.metrics.Environment;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.cache.MetricsCacheManager;
import com.meituan.metrics.common.GlobalKeeper;
import com.meituan.metrics.laggy.anr.AnrSLA;
import com.meituan.metrics.laggy.anr.MetricsAnrManager;
import com.meituan.metrics.model.ExitInfoEvent;
import com.meituan.metrics.util.AppUtils;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.shadowsong.mss.MssUploader;
import com.meituan.shadowsong.mss.UploadCallback;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.common.utils.FileUtils;
import com.sankuai.common.utils.IOUtils;
import com.sankuai.common.utils.ProcessUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that is also registered with AppBus, but only when the foreground-OOM
 * check is enabled on API 30+.
 */
public class ExitInfoManager implements AppBus.OnBackgroundListener, AppBus.OnForegroundListener {

    private static final String TAG = "ExitInfoManager";

    private static final String CIPS_LAST_INFO = "CIPS_LAST_INFO";

    private static volatile ExitInfoManager sInstance;

    /**
     * These last* fields hold the previous process's values, loaded once by
     * readLastExitInfoAndReset; they stay at their defaults until that has run.
     */
    private int lastPid = -1;
    private String lastSid = "";
    private String lastPage = "";
    private String lastDate = "";
    /**
     * Pid of the current process, captured in the constructor; it is written into storage as the
     * next launch's lastPid and prefixed to the last_state strings.
     */
    private int myPid = -1;

    /**
     * Volatile because it is checked without a lock in uploadExitInfo; a non-empty value means the
     * snapshot was already loaded or an exit type was already chosen.
     */
    private volatile String lastExitType = "";
    private long lastExitTime = -1;
    private String lastExitGuid = "";
    private String lastExitDesc = "";

    private int lastPullAlive = -1;
    private long lastStartupTime = -1;
    private long lastTimesInBg = -1;
    private long lastEnterBgTime = -1;
    private long preEnterBgTime = -1;

    /**
     * Cumulative milliseconds this process has spent in the background, summed in onForeground and
     * persisted as the next run's lastTimesInBg.
     */
    private long curTimesInBg = 0;


    /**
     * Set only in uploadExitInfo, and only in the main process; until then saveExitInfo, savePage,
     * the prepared-callback registration and getHistoricalProcessExitInfo all do nothing or return
     * null.
     */
    private boolean enableLastExitInfo;

    /**
     * Becomes true once the system exit record has been looked up, whether or not one matched;
     * late callback registrations then run immediately.
     */
    private boolean hasPreparedLastExitInfo;
    private final CopyOnWriteArrayList<Metrics.ProcessExitInfoPreparedCallback> processExitInfoPreparedCallbacks = new CopyOnWriteArrayList<>();

    private String lastPageTrack = "";
    private String lastResumeActivity = "";
    /**
     * Guards preparedLastPageTrackInfo so the stored page track is read only once, before the
     * current process overwrites it.
     */
    private AtomicBoolean prepared = new AtomicBoolean(false);

    private boolean isMainProcess;

    private CipStorage lastInfoCenter;

    /**
     * Previous run's last_state value, in the form "<pid>_0" for background or "<pid>_1" for
     * foreground; onBackground and onForeground write only storage, so this field keeps the
     * previous run's state.
     */
    private String lastExitState;

    /**
     * Static cache of the dyeing ids; after setDyeingIDs it keeps the previous run's value rather
     * than the newly written one.
     */
    private static String lastDyeingIds = "";
    private boolean hasSetDyeingIds = false;


    private ExitInfoManager() {
        myPid = Process.myPid();
    }

    /**
     * Double-checked locking; it relies on sInstance being volatile so other threads never see a
     * partly built instance.
     */
    public static ExitInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (ExitInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new ExitInfoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one storage handle for the
     * CIPS_LAST_INFO file.
     */
    private synchronized CipStorage lastInfoCipCenter() {
        if (lastInfoCenter == null) {
            lastInfoCenter = CipStorage.getInstance(ContextProvider.getInstance().getContext(), 2, CIPS_LAST_INFO);
        }
        return lastInfoCenter;
    }


    @SuppressLint("SwitchIntDef")
    public String convertReason(int reason) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            switch (reason) {
                case ApplicationExitInfo.REASON_SIGNALED:
                    return "signaled";
                case ApplicationExitInfo.REASON_CRASH_NATIVE:
                    return "crash_native";
                case ApplicationExitInfo.REASON_CRASH:
                    return "reason_crash";
                case ApplicationExitInfo.REASON_LOW_MEMORY:
                    return "low_memory";
                case ApplicationExitInfo.REASON_ANR:
                    return "anr";
                case ApplicationExitInfo.REASON_USER_REQUESTED:
                    return "user_requested";
                case ApplicationExitInfo.REASON_USER_STOPPED:
                    return "user_stopped";
                case ApplicationExitInfo.REASON_EXIT_SELF:
                    return "exit_self";
                case ApplicationExitInfo.REASON_INITIALIZATION_FAILURE:
                    return "initialization_failure";
                case ApplicationExitInfo.REASON_PERMISSION_CHANGE:
                    return "permission_change";
                case ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE:
                    return "excessive_resource_usage";
                case ApplicationExitInfo.REASON_DEPENDENCY_DIED:
                    return "dependency_died";
                case ApplicationExitInfo.REASON_OTHER:
                    return "other";
                default:
                    return "unknown";
            }
        }
        return "unknown";
    }


    /**
     * Stamps the exit with the current wall-clock time and persists it, so the next launch reads
     * it as its lastExitType.
     */
    public synchronized void saveExitInfo(String type, String guid, String desc) {
        if (enableLastExitInfo) {
            saveExitInfo(type, guid, desc, System.currentTimeMillis(), true);
        }
    }

    /**
     * When time is -1 or change is false, nothing reaches storage; the in-memory values only
     * affect reports made by this process.
     */
    public synchronized void saveExitInfo(String type, String guid, String desc, long time, boolean change) {
        if (enableLastExitInfo) {
            // change 为 true 时写入存储，否则只更新内存中的上次退出信息
            if (change) {
                lastInfoCipCenter().setString("exitType", type);
                lastInfoCipCenter().setString("guid", guid);
                lastInfoCipCenter().setLong(time, "exitTime");
                lastInfoCipCenter().setString("desc", desc);
            } else {
                lastExitType = type;
                lastExitGuid = guid;
                lastExitTime = time;
                lastExitDesc = desc;
            }
        }
    }


    /**
     * A null page is ignored, so the previously stored page survives; the value becomes the next
     * launch's lastPage.
     */
    public void savePage(String page) {
        if (enableLastExitInfo) {
            if (page != null) {
                lastInfoCipCenter().setString("last_page", page);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void uploadExitInfo(Context context) {
        isMainProcess = ProcessUtils.isMainProcess(context);
        if (!isMainProcess) {
            return;
        }

        // Always true at this point, because non-main processes have already returned.
        enableLastExitInfo = isMainProcess;
        // 先读完，避免被覆盖
        readLastExitInfoAndReset();

        boolean uploaded = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // With the FOOM check on, the previous state is read before the listeners are
                // registered, so this process's first background or foreground write cannot
                // replace it first.
                boolean needCheckFOOM = Metrics.getInstance().getAppConfig().needCheckFOOM();
                if (needCheckFOOM) {
                    lastExitState = lastInfoCipCenter().getString("last_state", "");
                    AppBus.getInstance().register((AppBus.OnBackgroundListener) this);
                    AppBus.getInstance().register((AppBus.OnForegroundListener) this);
                }

                // Separate store holding the pid of the last process that ran this method; the
                // local lastPid shadows the field loaded from CIPS_LAST_INFO.
                CipStorage cipStorage = CipStorage.getInstance(context, 2, "metrics_exit_info");
                int lastPid = cipStorage.getInteger("KEY_PID", 0);
                int pid = Process.myPid();
                cipStorage.setInteger(pid, "KEY_PID");

                // With no stored pid (0) it asks for up to 10 records for any pid; otherwise it
                // asks for 1 record for that pid.
                int count = lastPid == 0 ? 10 : 1;
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ApplicationExitInfo> exitInfos = am.getHistoricalProcessExitReasons(context.getPackageName(), lastPid, count);
                // Returning here skips the ANR SLA fallback at the end, although callbacks are
                // still notified.
                if (exitInfos.isEmpty()) {
                    notifyProcessExitInfoPrepared();
                    return;
                }
                String processName = ProcessUtils.getCurrentProcessName(context);
                // Only the first record whose process name matches the current process is used;
                // records from other processes of the package are skipped.
                for (ApplicationExitInfo info : exitInfos) {
                    if (TextUtils.equals(processName, info.getProcessName())) {

                        if (enableLastExitInfo) {
                            // A type the previous run saved itself takes priority; the system
                            // reason is used only when none was stored, and it is kept in memory
                            // only.
                            if (TextUtils.isEmpty(lastExitType)) {
                                String type = convertReason(info.getReason());
                                saveExitInfo(type, "", info.getDescription(), info.getTimestamp(), false);
                            }
                        }
                        notifyProcessExitInfoPrepared();
                        GlobalKeeper.setApplicationExitInfo(lastPid, info);

                        boolean needFOOMReport = true;
                        // True unless the stored state is exactly "<lastPid>_0", e.g. "1234_0"
                        // with lastPid 1234 gives false.
                        boolean isBackground = notBackground(lastPid);
                        // With the FOOM check on, any state other than the last pid in background
                        // sends the record to the delayed path; otherwise the record is delayed
                        // when it was not foreground importance or the user ended the process.
                        if (needCheckFOOM && !isBackground) {
                            needFOOMReport = false;
                        } else if (info.getImportance() != IMPORTANCE_FOREGROUND
                                || info.getReason() == ApplicationExitInfo.REASON_USER_REQUESTED
                                || info.getReason() == ApplicationExitInfo.REASON_USER_STOPPED) {
                            needFOOMReport = false;
                        }

                        if (!needFOOMReport) {
                            // 延迟上报
                            reportExitInfoDelay(info);
                        } else {
                            // Only the immediate path can also file a foreground-OOM report, and
                            // only for the reasons needReportFOOM accepts.
                            reportExitInfo(info);

                            if (needReportFOOM(info)) {
                                RegularReportController.getInstance().reportFOOM(info);
                            }
                        }

                        uploaded = true;
                        break;
                    }
                }
                // Runs only when no exception was thrown before it.
                TrimMemRecorder.getInstance().cleanRecords(context);
            } catch (Throwable e) {
            }
        }

        // 未采集到ExitInfo时，上报ANR SLA
        if (!uploaded) {
            AnrSLA.getInstance().reportLastAnrSLA();
        }
    }

    /**
     * Returns false only when lastExitState equals pid + "_0"; a foreground, empty or other-pid
     * state returns true.
     */
    private boolean notBackground(int pid) {
        String p = pid + BG_SUFFIX;
        return !p.equals(lastExitState);
    }

    /**
     * Callbacks run on a pool thread, not the caller's; no-op outside the main process.
     */
    private void notifyProcessExitInfoPrepared() {
        if (enableLastExitInfo) {
            hasPreparedLastExitInfo = true;

            JarvisExecutors.getParallelExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // CopyOnWriteArrayList lets registrations happen during this loop without
                    // failing; a callback added after the flag was set is called directly instead.
                    for (Metrics.ProcessExitInfoPreparedCallback callback : processExitInfoPreparedCallbacks) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }
            });
        }
    }

    private static final String BG_SUFFIX = "_0";
    private static final String FG_SUFFIX = "_1";

    // 判断该退出原因是否需要按前台OOM上报
    @RequiresApi(api = Build.VERSION_CODES.R)
    private boolean needReportFOOM(ApplicationExitInfo info) {
        switch (info.getReason()) {
            case ApplicationExitInfo.REASON_LOW_MEMORY:
                return true;
            case ApplicationExitInfo.REASON_SIGNALED:
                // For one device brand, matched by name, signaled exits are not counted.
                return !Build.BRAND.toUpperCase().contains("HUAWEI");
            case ApplicationExitInfo.REASON_INITIALIZATION_FAILURE:
            case ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE:
            case ApplicationExitInfo.REASON_DEPENDENCY_DIED:
                return true;
            case ApplicationExitInfo.REASON_OTHER:
                // An OTHER record with no description is always counted; the checks below would
                // otherwise call methods on a null description.
                if (TextUtils.isEmpty(info.getDescription())) {
                    return true;
                }
                // A permission change for package installs is excluded on every brand.
                if (info.getDescription().contains("REQUEST_INSTALL_PACKAGES changed.")) {
                    return false;
                }
                String brand = Build.BRAND.toUpperCase();
                // On two brands, exits whose descriptions match their known system-kill patterns
                // are excluded; on the second, the pattern includes the current process name.
                if (brand.contains("HUAWEI")) {
                    return !info.getDescription().startsWith("empty for");
                }
                if (brand.contains("OPPO")) {
                    return !info.getDescription().contains("stop " + ProcessUtils.getCurrentProcessName(ContextProvider.getInstance().getContext()) + " due to from pid");
                }
                return true;
            case ApplicationExitInfo.REASON_UNKNOWN:
                // Excluded only when both the brand matches and the description contains the
                // prelaunch-kill marker; on other brands it short-circuits before reading the
                // description.
                return !Build.BRAND.toUpperCase().contains("HUAWEI")
                        || !info.getDescription().contains("iAwareF[AdvancedKiller](prelaunched)");
        }
        return false;
    }

    private static final String KEY_LAST_EXIT_TYPE = "exitType";
    private static final String KEY_LAST_EXIT_DESC = "desc";
    private static final String KEY_LAST_EXIT_TIME = "exitTime";
    private static final String KEY_LAST_EXIT_GUID = "guid";
    private static final String KEY_LAST_PID = "pid";
    private static final String KEY_LAST_PAGE = "last_page";
    private static final String KEY_LAST_DATE = "date";
    private static final String KEY_LAST_SID = "sid";
    private static final String KEY_PAGE_TRACK = "last_page_track";
    private static final String KEY_RESUME_ACTIVITY = "last_resume_activity";
    private static final String KEY_LAST_PULL_ALIVE = "pullAlive";
    private static final String KEY_LAST_STARTUP_TIME = "startUpTime";
    private static final String KEY_LAST_TIMES_IN_BG = "timesInBg";
    private static final String KEY_LAST_STATE = "last_state";
    private static final String KEY_LAST_ENTER_BG_TIME = "enterBgTime";

    /**
     * Must run before anything writes CIPS_LAST_INFO in this process, because every value it reads
     * is overwritten right after.
     */
    private synchronized void readLastExitInfoAndReset() {
        if (!enableLastExitInfo) {
            return;
        }
        // A second call returns here instead of re-reading values that storage already holds for
        // the current run.
        if (!TextUtils.isEmpty(lastExitType)) {
            return;
        }
        CipStorage cipStorage = lastInfoCipCenter();
        lastPid = cipStorage.getInteger(KEY_LAST_PID, -1);
        lastPage = cipStorage.getString(KEY_LAST_PAGE, "");
        lastDate = cipStorage.getString(KEY_LAST_DATE, "");
        lastSid = cipStorage.getString(KEY_LAST_SID, "");
        lastExitType = cipStorage.getString(KEY_LAST_EXIT_TYPE, "");
        lastExitTime = cipStorage.getLong(KEY_LAST_EXIT_TIME, -1L);
        lastExitGuid = cipStorage.getString(KEY_LAST_EXIT_GUID, "");
        lastExitDesc = cipStorage.getString(KEY_LAST_EXIT_DESC, "");
        lastPullAlive = cipStorage.getInteger(KEY_LAST_PULL_ALIVE, -1);
        lastStartupTime = cipStorage.getLong(KEY_LAST_STARTUP_TIME, -1L);
        lastTimesInBg = cipStorage.getLong(KEY_LAST_TIMES_IN_BG, -1L);
        lastEnterBgTime = cipStorage.getLong(KEY_LAST_ENTER_BG_TIME, -1L);


        // From here on, storage describes the current process, so the next launch reads these as
        // its "last" values.
        cipStorage.setInteger(myPid, KEY_LAST_PID);
        cipStorage.setString(KEY_LAST_DATE, TimeUtil.currentDate());
        cipStorage.setString(KEY_LAST_PAGE, "");
        Environment environment = Metrics.getEnvironment();
        if (environment != null) {
            cipStorage.setString(KEY_LAST_SID, environment.getSession());
        }
        cipStorage.setString(KEY_LAST_EXIT_TYPE, "");
        cipStorage.setLong(-1L, KEY_LAST_EXIT_TIME);
        cipStorage.setString(KEY_LAST_EXIT_GUID, "");
        cipStorage.setString(KEY_LAST_EXIT_DESC, "");

        cipStorage.setInteger(AppUtils.pullAliveState(ContextProvider.getInstance().getContext()), KEY_LAST_PULL_ALIVE);
        // Converts the process start from uptime to wall-clock time: now 1,000,000, uptime 50,000
        // and start uptime 45,000 give 995,000.
        long pidStartTime = Process.getStartUptimeMillis();
        long bootTime = SystemClock.uptimeMillis();
        cipStorage.setLong(System.currentTimeMillis() - (bootTime - pidStartTime), KEY_LAST_STARTUP_TIME);
        // -1 marks "not yet seen"; onBackground and onForeground replace these markers during this
        // run.
        cipStorage.setLong(-1L, KEY_LAST_TIMES_IN_BG);
        cipStorage.setLong(-1L, KEY_LAST_ENTER_BG_TIME);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void reportExitInfo(ApplicationExitInfo appExitInfo) {
        String traceId = null;
        if (appExitInfo.getReason() == ApplicationExitInfo.REASON_ANR || appExitInfo.getReason() == ApplicationExitInfo.REASON_CRASH_NATIVE) {
            traceId = uploadTraceIfExist(appExitInfo);
            if (appExitInfo.getReason() == ApplicationExitInfo.REASON_ANR) {
                MetricsAnrManager.getInstance().uploadAnrFromExitInfo(appExitInfo);
            }
        }

        HashMap<String, String> tags = new HashMap<>();
        tags.put("lastPid", String.valueOf(lastPid));
        tags.put("lastPage", lastPage);
        tags.put("exitType", lastExitType);
        tags.put("occurDate", lastDate);

        Boolean lastBg = isLastBackground();
        // Null state (never stored) gives "unknown"; a string ending in "_0" gives "bg".
        tags.put("appState", lastBg == null ? "unknown" : lastBg ? "bg" : "fg");
        tags.put("pullAlive", String.valueOf(lastPullAlive));

        long aliveTimes = -1;
        long aliveTimesInBg = -1;
        long aliveTimesInFg = -1;

        // Alive times stay -1 when the start time or state is unknown, and also when the state is
        // foreground but a background entry time was recorded.
        if (lastStartupTime > 0 && lastBg != null) {
            aliveTimes = appExitInfo.getTimestamp() - lastStartupTime;

            // 如果exit数据锚点状态处于后台，exit时间在[enter_bg, exit_bg]区间内
            if (lastEnterBgTime > 0 && lastBg) {
                // Example: 20,000 ms already in background, entered background at 100,000, exit at
                // 130,000, start at -70,000 relative to that: background 20,000 + 30,000 = 50,000
                // and foreground = 200,000 - 50,000 = 150,000.
                aliveTimesInBg = lastTimesInBg + (appExitInfo.getTimestamp() - lastEnterBgTime);
                aliveTimesInFg = aliveTimes - aliveTimesInBg;
            } else if (!lastBg && lastEnterBgTime == -1) { // 全前台
                aliveTimesInBg = 0;
                aliveTimesInFg = aliveTimes;
            }
        }

        tags.put("aliveTimes", String.valueOf(aliveTimes));
        tags.put("aliveTimesBg", String.valueOf(aliveTimesInBg));
        tags.put("aliveTimesFg", String.valueOf(aliveTimesInFg));

        ExitInfoEvent event = new ExitInfoEvent(appExitInfo, traceId, tags);

        MetricsCacheManager.getInstance().addToCache(event);

        // Reported after the event is queued; this is also the fallback when no record is found.
        AnrSLA.getInstance().reportLastAnrSLA();
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private static final int IMPORTANCE_FOREGROUND = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void reportExitInfoDelay(ApplicationExitInfo appExitInfo) {
        ThreadManager.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                reportExitInfo(appExitInfo);
            }
        }, 8000L);
    }

    /**
     * Returns the first record whose process name matches the current process, caching it in
     * GlobalKeeper under the given pid; it returns null below API 30, for a null context, with no
     * match, or on any exception, which is logged.
     */
    public ApplicationExitInfo getApplicationExitInfo(Context context, int pid, int count) {
        if (context == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ApplicationExitInfo> exitInfos = activityManager.getHistoricalProcessExitReasons(context.getPackageName(), pid, count);
                if (exitInfos.isEmpty()) {
                    return null;
                }
                String processName = ProcessUtils.getCurrentProcessName(context);
                for (ApplicationExitInfo info : exitInfos) {
                    if (TextUtils.equals(processName, info.getProcessName())) {
                        GlobalKeeper.setApplicationExitInfo(pid, info);
                        return info;
                    }
                }
            } catch (Throwable e) {
                XLog.i(TAG, e.getMessage());
                return null;
            }
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public String uploadTraceIfExist(ApplicationExitInfo info) {
        try {
            final InputStream inputStream = info.getTraceInputStream();
            if (inputStream == null) {
                return null;
            }
            String uuid = "exitTrace_" + Internal.getAppEnvironment().getUuid() + "_" + System.currentTimeMillis();

            // Native-crash traces keep a bare name; other traces get ".txt", e.g.
            // "exitTrace_<uuid>_<millis>.txt".
            if (info.getReason() != ApplicationExitInfo.REASON_CRASH_NATIVE) {
                uuid += ".txt";
            }

            String url = "https://objects.storage.example/v1/BUCKET_ID_PLACEHOLDER/simple-perf/" + uuid;
            final String finalTraceUuid = uuid;
            JarvisExecutors.getParallelExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    BufferedInputStream bi = null;
                    BufferedOutputStream bo = null;

                    try {
                        // The local copy goes under an "exitTrace" directory; it is deleted only
                        // after a successful upload, so failed uploads leave the file behind.
                        File file = StoreUtils.getFile(ContextProvider.getInstance().getContext(), "exitTrace");
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        final File outFile = new File(file, finalTraceUuid);
                        bo = new BufferedOutputStream(new FileOutputStream(outFile));
                        bi = new BufferedInputStream(inputStream);

                        byte[] buffer = new byte[8192];
                        int len;
                        // Copies in 8 KB chunks until read returns 0 or -1; the trace stream is
                        // consumed on this thread after the outer method has returned.
                        while ((len = bi.read(buffer)) > 0) {
                            bo.write(buffer, 0, len);
                        }
                        bo.flush();
                        MssUploader.getInstance().upload(outFile, new UploadCallback() {
                            @Override
                            public void onFailure() {
                            }

                            @Override
                            public void onSuccess() {
                                FileUtils.deleteFile(outFile.getAbsolutePath());
                            }
                        });
                    } catch (Throwable e) {

                    } finally {
                        // Both streams are closed even when the copy or the upload call throws.
                        IOUtils.close(bi);
                        IOUtils.close(bo);
                    }
                }
            });

            return url;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hands the previous run's exit details to callers, but only after the system record has been
     * looked up, and only when the optional pid and session filters match the snapshot.
     */
    public Metrics.ProcessExitInfo getHistoricalProcessExitInfo(int bootPid, String bootSession, boolean background) {

        if (!enableLastExitInfo) {
            return null;
        }

        if (!hasPreparedLastExitInfo) {
            return null;
        }

        // With background set, the result is returned only when the previous run is known to have
        // ended in the foreground; an unknown state also returns null.
        if (background) {
            Boolean lastBg = getInstance().isLastBackground();
            if (lastBg == null || lastBg) {
                return null;
            }
        }

        // A bootPid of 0 or less skips the pid check, and an empty bootSession skips the session
        // check.
        if (bootPid > 0 && lastPid != bootPid) {
            return null;
        }

        if (!TextUtils.isEmpty(bootSession) && !TextUtils.equals(bootSession, lastSid)) {
            return null;
        }

        Metrics.ProcessExitInfo info = new Metrics.ProcessExitInfo();
        info.type = lastExitType;
        info.lastPage = lastPage;
        info.guid = lastExitGuid;
        info.exitTime = lastExitTime;
        info.detail = lastExitDesc;

        return info;
    }

    /**
     * Does nothing when the callback is null or before uploadExitInfo has enabled the feature;
     * once prepared, it runs on the caller's thread.
     */
    public void registerProcessExitInfoPreparedCallback(Metrics.ProcessExitInfoPreparedCallback callback) {
        if (enableLastExitInfo && callback != null) {
            if (hasPreparedLastExitInfo) {
                callback.onFinish();
            } else {
                processExitInfoPreparedCallbacks.add(callback);
            }
        }
    }

    /**
     * With the page flag on, it prefers the previous run's page and falls back to whatever page is
     * now stored; otherwise it returns the previous run's resumed activity, or "nil".
     */
    public String getLastPage() {
        if (Metrics.getInstance().getAppConfig().enableFOOMDajuPage()) {
            return !TextUtils.isEmpty(lastPage) ? lastPage : lastInfoCipCenter().getString(KEY_LAST_PAGE, "");
        }
        return getLastResumeActivity();
    }

    public String getLastPageTrack() {
        preparedLastPageTrackInfo();
        return lastPageTrack;
    }

    public String getLastResumeActivity() {
        preparedLastPageTrackInfo();
        return TextUtils.isEmpty(lastResumeActivity) ? "nil" : lastResumeActivity;
    }

    /**
     * compareAndSet makes exactly one caller load the previous run's values; later callers read
     * the fields, which may still be empty if that load is still in progress on another thread.
     */
    private void preparedLastPageTrackInfo() {
        if (prepared.compareAndSet(false, true)) {
            CipStorage cipStorage = CipStorage.getInstance(ContextProvider.getInstance().getContext(),
                    2, CIPS_LAST_INFO);
            lastPageTrack = cipStorage.getString(KEY_PAGE_TRACK, "nil");
            lastResumeActivity = cipStorage.getString(KEY_RESUME_ACTIVITY, "nil");
        }
    }

    public void updatePageTrackInfo(String pageTrack, String activityName) {
        Context context = ContextProvider.getInstance().getContext();
        if (!ProcessUtils.isMainProcess(context))
            return;
        // Loads the old values first, so the writes below do not replace the previous run's page
        // track before it is read.
        preparedLastPageTrackInfo();
        CipStorage cipStorage = CipStorage.getInstance(context,
                2, CIPS_LAST_INFO);
        // The stored track gets the current pid appended, e.g. "A>B" in pid 1234 is stored as
        // "A>B_pid[1234]".
        String app = "_pid[" + Process.myPid() + "]";
        cipStorage.setString(KEY_PAGE_TRACK, pageTrack + app);
        cipStorage.setString(KEY_RESUME_ACTIVITY, activityName);
    }

    /**
     * Returns true when the previous state ends in "_0" and false for "_1" or an empty string; it
     * loads the state from storage if uploadExitInfo has not done so already.
     */
    public synchronized Boolean isLastBackground() {
        if (lastExitState == null) {
            lastExitState = lastInfoCipCenter().getString(KEY_LAST_STATE, "");
        }
        if (lastExitState == null) {
            return null;
        }
        return lastExitState.endsWith(BG_SUFFIX);
    }

    @Override
    public void onBackground() {
        // The background entry time is only recorded when AppBus reports a current page; a state
        // change is always written.
        lastInfoCipCenter().setString("last_state", myPid + BG_SUFFIX);
        if (!TextUtils.isEmpty(AppBus.getInstance().getCurrentPageName())) {
            preEnterBgTime = System.currentTimeMillis();
            lastInfoCipCenter().setLong(preEnterBgTime, KEY_LAST_ENTER_BG_TIME);
        }
    }

    @Override
    public void onForeground() {
        lastInfoCipCenter().setString("last_state", myPid + FG_SUFFIX);

        if (!TextUtils.isEmpty(AppBus.getInstance().getCurrentPageName())) {
            // Adds the time spent away: entering the background at 10,000 and returning at 25,000
            // adds 15,000 to curTimesInBg, which is then persisted.
            if (preEnterBgTime > 0) {
                long nowTime = System.currentTimeMillis();
                long leaveBgTime = nowTime - preEnterBgTime;
                curTimesInBg += leaveBgTime;
                lastInfoCipCenter().setLong(curTimesInBg, KEY_LAST_TIMES_IN_BG);
            }
        }
    }

    /**
     * Reads storage on every call until setDyeingIDs succeeds; after that it returns the cached
     * value without reading storage again.
     */
    public synchronized String getLastDyeingIDs() {
        if (!hasSetDyeingIds) {
            lastDyeingIds = lastInfoCipCenter().getString("dyeingIds", "");
        }
        return lastDyeingIds;
    }

    public synchronized void setDyeingIDs(String dyeingIds) {
        try {
            // 取一次，避免覆盖本次
            getLastDyeingIDs();
            // A null value is stored as an empty string; any failure is swallowed and leaves
            // hasSetDyeingIds false.
            lastInfoCipCenter().setString("dyeingIds", dyeingIds != null ? dyeingIds : "");
            hasSetDyeingIds = true;
        } catch (Throwable t) {
        }
    }
}
