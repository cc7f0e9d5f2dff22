/*
 * Detects how the previous process ended and reports abnormal background terminations, by saving
 * app state through StateManager while the app runs and examining it at the next launch.
 * Lifecycle, foreground, background, crash and ANR events arrive through the bus and managers
 * hooked up in register(). Most work is posted to one single-thread scheduler, so the page, scene
 * and timing fields are read and written in queue order. onBackground records the last page,
 * stack, scene and time. onForeground clears the in-background flag and checks whether that page
 * was resumed or destroyed since, signalling PAGE_CLEAR. onAppInit compares the stored pid with
 * the current one, classifies the previous exit, schedules a report and on most paths sets
 * appInitDone, which the other two tasks wait for.
 */
package com.meituan.metrics.common;

import android.app.Activity;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.helpers.UserActionsProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.BgExceptionReporter;
import com.meituan.metrics.exitinfo.ExitInfoManager;
import com.meituan.metrics.laggy.ThreadStackEntity;
import com.meituan.metrics.laggy.anr.AnrCallback;
import com.meituan.metrics.laggy.anr.MetricsAnrManager;
import com.meituan.metrics.util.AppUtils;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.snare.CrashCallback;
import com.meituan.snare.SnareManager;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The one shared instance implements every callback interface, so a single object receives crash,
 * ANR, foreground, background and activity events.
 */
public class StateChangeMonitor extends CrashCallback implements AnrCallback,
        AppBus.OnForegroundListener, AppBus.OnBackgroundListener, Application.ActivityLifecycleCallbacks {
    /**
     * The name() strings of these constants are stored under EXIT_TYPE and compared on the next
     * launch, so renaming a constant changes what is matched when state is read back.
     */
    public enum ExceptionEnum {
        JAVA_CRASH, NATIVE_CRASH, ANR, FOOM, PAGE_CLEAR, USER_KILL, NULL
    }

    private static final StateChangeMonitor sInstance = new StateChangeMonitor();
    /**
     * Active scene names with the newest first, shared by the static enter and exit methods and by
     * the scheduler tasks.
     */
    private static LinkedList<String> sceneList = new LinkedList<>();
    /**
     * Set once a PAGE_CLEAR is found; after that onForeground stops checking for the rest of this
     * process.
     */
    private boolean findPageCleared = false;
    private ApplicationExitInfo applicationExitInfo;

    /**
     * Nickname and wall-clock time of the page resumed most recently; onForeground compares them
     * with the stored last page and background time.
     */
    private String createPage = "null";
    private long resumeTime = -1L;

    /**
     * Nickname and time of the activity destroyed most recently, the second test for a cleared
     * page.
     */
    private String destroyPage = "null";
    private long destroyTime = -1L;

    /**
     * Stays false until the launch check in onAppInit finishes; until then the foreground and
     * background tasks return early, so they do not overwrite the previous session's state before
     * it is read.
     */
    private volatile boolean appInitDone;

    private final static String TAG = "Metrics.BgExp";

    /**
     * Holds -1 until the init task stores the current process id.
     */
    private int pid = -1;

    /**
     * Last problem seen by onExitScene; it is saved as BG_ERROR on each background and is never
     * cleared in this class.
     */
    private static String errorScene = "null";

    /**
     * Receives each crash, ANR and PAGE_CLEAR event with its time in milliseconds.
     */
    public interface ExceptionCallback {
        void onException(long nowTime, ExceptionEnum exceptionEnum);
    }

    private ExceptionCallback callback;

    private ScheduledExecutorService executorService;

    /**
     * Copy of the page resumed most recently; it is saved as APP_LAST_PAGE when the app goes to
     * the background.
     */
    private String lastPage;

    private String lastPageTech;

    /**
     * Exit type of the previous session as decided in onAppInit; it goes into the same-page report
     * built on resume.
     */
    private static String lastExitType = "null";

    /**
     * Set when one of the listed helper activities resumes, so destroying it can pop the scene
     * that was kept for it.
     */
    private boolean isAssistActivity = false;

    /**
     * Page and background time of the previous session, filled only when the launch check sees
     * pull-alive state 0; they arm the same-page report on resume.
     */
    private String lastPageNameFromLastSession = "null";
    private long lastPageTimeFromLastSession = -1L;

    /**
     * Limits the same-page report to one per process.
     */
    private boolean hasReportedSameLastPage = false;

    private static final String BABEL_REPORT_PAGE_TAG = "background_termination_exception_page";

    /**
     * Rewrites the three epoch-millisecond fields of an outgoing report as readable strings via
     * TimeUtil.formatDateTime; a field that is missing or -1 is left as it is, and any exception
     * is swallowed.
     */
    private BgExceptionReporter.ReportCallback reportCallback = new BgExceptionReporter.ReportCallback() {
        @Override
        public void beforeReport(JSONObject obj) {
            try {
                String lastBgTimeName = StateKey.name(StateKey.LAST_BG_TIME);
                String updateTimeName = StateKey.name(StateKey.UPDATE_TIME);
                String exceptionTimeName = StateKey.name(StateKey.EXCEPTION_TIME);

                long lastBgTime = obj.optLong(lastBgTimeName, -1L);
                long update = obj.optLong(updateTimeName, -1L);
                long exception = obj.optLong(exceptionTimeName, -1L);

                String readableTime;
                if (lastBgTime != -1L) {
                    readableTime = TimeUtil.formatDateTime(lastBgTime);
                    // The key keeps its name, but its value changes from a number to a string.
                    obj.remove(lastBgTimeName);
                    obj.put(lastBgTimeName, readableTime);
                }

                if (update != -1L) {
                    readableTime = TimeUtil.formatDateTime(update);
                    obj.remove(StateKey.name(StateKey.UPDATE_TIME));
                    obj.put(updateTimeName, readableTime);
                }

                if (exception != -1L) {
                    readableTime = TimeUtil.formatDateTime(exception);
                    obj.remove(StateKey.name(StateKey.EXCEPTION_TIME));
                    obj.put(exceptionTimeName, readableTime);
                }
            } catch (Throwable ignored) {
            }
        }
    };

    /**
     * Prefers an exit record held by GlobalKeeper for the pid and falls back to asking
     * ExitInfoManager for one entry; the field can still be null afterwards, which onAppInit
     * treats as an unknown exit.
     */
    private void ensureApplicationExitInfoNotNull(Context context, int appPid) {
        applicationExitInfo = GlobalKeeper.getApplicationExitInfo(appPid);
        if (applicationExitInfo == null) {
            applicationExitInfo = ExitInfoManager.getInstance().getApplicationExitInfo(context, appPid, 1);
        }
    }

    /**
     * The threshold is in minutes; for example, 30 gives 1,800,000 ms, so a background entered 31
     * minutes ago counts as expired. An unknown time of -1 never expires.
     */
    private boolean expired(long lastBgTime) {
        long threshold = BgExceptionReporter.instance().threshold() * 60000;
        return lastBgTime != -1 && System.currentTimeMillis() - lastBgTime > threshold;
    }

    /**
     * User-requested, user-stopped and self-initiated exits count as voluntary; onAppInit labels
     * them USER_KILL instead of counting a background exception.
     */
    private boolean voluntaryExit(int reason) {
        return reason == ApplicationExitInfo.REASON_USER_REQUESTED
                || reason == ApplicationExitInfo.REASON_USER_STOPPED
                || reason == ApplicationExitInfo.REASON_EXIT_SELF;
    }

    /**
     * Private, so sInstance is the only instance; the scheduler created here runs every deferred
     * task in this class one at a time.
     */
    private StateChangeMonitor() {
        executorService = JarvisExecutors.createSingleThreadScheduler("metricx-delay-task");
    }

    public static StateChangeMonitor instance() {
        return sInstance;
    }

    /**
     * Ignores empty names. Removing before addFirst keeps each scene at most once with the newest
     * at the front; for example, entering a, b, a gives [a, b].
     */
    public static synchronized void onEnterScene(String scene) {
        if (!TextUtils.isEmpty(scene)) {
            sceneList.remove(scene);
            sceneList.addFirst(scene);
        }
    }

    /**
     * Stores the reason in errorScene instead of failing when the name is empty or no scene is
     * active; an unknown name changes nothing.
     */
    public static synchronized void onExitScene(String scene) {
        if (TextUtils.isEmpty(scene)) {
            errorScene = "Scene is empty";
            return;
        }

        if (sceneList.isEmpty()) {
            errorScene = "Scene list is empty";
            return;
        }
        sceneList.remove(scene);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Emptied before the task is posted, so the task takes the activity nickname unless
        // createPage is set again in between.
        createPage = "";
        lastPageTech = "";
        // Nickname lookup, timing and scene bookkeeping run on the scheduler thread, in order with
        // the foreground and background tasks.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                String activityClz = AppUtils.getPageNickname(activity);
                createPage = TextUtils.isEmpty(createPage) ? activityClz : createPage;

                resumeTime = System.currentTimeMillis();
                lastPage = createPage;

                XLog.df(TAG, "onResume: %s", createPage);

                // Fires when a resumed page matches the page the previous session had when it went
                // to the background. Duration is in whole seconds; for example, background at
                // 1,000,000 ms and resume at 1,125,500 ms gives 125.
                if (!hasReportedSameLastPage && createPage != null && createPage.equals(lastPageNameFromLastSession)
                        && lastPageTimeFromLastSession > -1L) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        String actionStack = UserActionsProvider.getInstance().getActions(true);
                        jsonObject.put("app_cur_page_stack", actionStack == null ? "" : actionStack);
                        jsonObject.put("app_same_page_duration", ((resumeTime - lastPageTimeFromLastSession) / 1000L));
                        jsonObject.put("cur_session_id", StateManager.instance().sid());
                        jsonObject.put("last_session_id", StateManager.instance().lastSid());
                        jsonObject.put(StateKey.name(StateKey.EXIT_TYPE), lastExitType);
                        jsonObject.put(StateKey.name(StateKey.TECH_TYPE), lastPageTech != null ? lastPageTech : "");
                        jsonObject.put(StateKey.name(StateKey.APP_LAST_PAGE), lastPage);

                        BgExceptionReporter.instance().scheduleReport(BABEL_REPORT_PAGE_TAG, jsonObject, reportCallback, -1L);

                        hasReportedSameLastPage = true;
                    } catch (Exception ignore) {
                    }
                }

                // A resume of any of the five listed helper activities keeps the top scene and
                // flags it for removal on destroy; any other page pops the top scene unless its
                // name starts with the manual prefix.
                if ("com.tencent.connect.common.AssistActivity".equals(activityClz) ||
                        "com.sankuai.meituan.oauth.OauthLoginActivity".equals(activityClz) ||
                        "com.sankuai.android.share.ShareActivity".equals(activityClz) ||
                        "com.meituan.passport.LoginActivity".equals(activityClz) ||
                        "com.sankuai.meituan.mbc.dsp.DspActivity".equals(activityClz)) {
                    isAssistActivity = true;
                } else {
                    if (!sceneList.isEmpty()) {
                        String first = sceneList.getFirst();
                        if (!first.startsWith(StateKey.name(StateKey.MANUAL_PREFIX))) {
                            sceneList.removeFirst();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Runs directly rather than on the scheduler; onForeground compares this time with the
        // background time.
        destroyPage = AppUtils.getPageNickname(activity);
        destroyTime = System.currentTimeMillis();
        // Only two of the five helper activities pop the scene here, and only after a helper
        // resume has set the flag.
        if (isAssistActivity && ("com.tencent.connect.common.AssistActivity".equals(destroyPage) ||
                "com.sankuai.meituan.oauth.OauthLoginActivity".equals(destroyPage))) {
            if (!sceneList.isEmpty()) {
                sceneList.removeFirst();
            }
            isAssistActivity = false;
        }
    }

    /**
     * Hooks the instance into the app bus for foreground, background and activity events, and into
     * the crash and ANR managers.
     */
    public void register() {
        AppBus.getInstance().register((AppBus.OnForegroundListener) this, false);
        AppBus.getInstance().register((AppBus.OnBackgroundListener) this, false);
        AppBus.getInstance().register((Application.ActivityLifecycleCallbacks) this);

        SnareManager.getInstance().registerCrashCallback(this);

        MetricsAnrManager.getInstance().registerCallback(this);
    }

    public void onAppInit() {
        // Zero delay still queues the check behind tasks already posted to the scheduler thread.
        executorService.schedule(new Runnable() {
            @Override
            public void run() {
                pid = Process.myPid();

                Context context = ContextProvider.getInstance().getContext();

                StateManager.Editor editor = StateManager.instance().edit(true);

                // All of the previous session's values are read before anything is overwritten.
                long lastPid = editor.optLong(StateKey.LAST_PID, -1L);
                long isLastBg = editor.optLong(StateKey.LAST_IN_BG, -1L);
                long bgCount = editor.optLong(StateKey.BG_TO_FG_CNT, -1L);
                long exceptionTime = editor.optLong(StateKey.EXCEPTION_TIME, -1L);
                long lastIn = editor.optLong(StateKey.LAST_BG_TIME, -1L);

                // Looks up the exit record for the previous pid, not the current one.
                ensureApplicationExitInfoNotNull(context, (int) lastPid);

                // With no recorded exception time, uses this process's start as wall-clock time;
                // for example, now at 10,000,000 ms with 4,000 ms elapsed since start gives
                // 9,996,000.
                if (exceptionTime == -1L) {
                    exceptionTime = System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
                    editor.put(StateKey.EXCEPTION_TIME, exceptionTime);
                }

                if (lastIn != -1L) {
                    // Gap from background to exception in seconds as a double; for example,
                    // 9,996,000 minus 9,900,000 gives 96.0.
                    editor.put(StateKey.BG_EXP_DUR, (exceptionTime - lastIn) * 1.0 / 1000);
                }

                XLog.df(TAG, "onAppInit: %s", editor.jsonStr());

                // With no previous pid there is no session to judge, so state is reset and nothing
                // is reported.
                if (lastPid == -1L) {
                    StateManager.instance().resetStat();
                    appInitDone = true;
                    return;
                }

                // A session that went to the background longer ago than the threshold is discarded
                // without a report.
                if (expired(editor.optLong(StateKey.LAST_BG_TIME, -1L))) {
                    StateManager.instance().resetStat();
                    return;
                }

                lastExitType = editor.optString(StateKey.EXIT_TYPE, "null");
                // 如果上一次是ANR、java、native崩溃，则本次上报，退出类型为ANR、JAVACRASH、NATIVECRASH
                if (ExceptionEnum.ANR.name().equals(lastExitType)
                        || ExceptionEnum.JAVA_CRASH.name().equals(lastExitType)
                        || ExceptionEnum.NATIVE_CRASH.name().equals(lastExitType)) {
                } else {
                    // 如果上一次的退出类型不为ANR、java、native，则设置退出类型为
                    // FOOM（前台OOM、初始化OOM、前台用户主动退出都会被归为FOOM）
                    lastExitType = ExceptionEnum.FOOM.name();
                    editor.put(StateKey.EXIT_TYPE, lastExitType);
                }

                // A different pid means the previous process is gone; only a death while in the
                // background, with an exit record on API 30 or later, is classified further.
                if (lastPid != pid) {
                    if (isLastBg == 1L) {
                        if (applicationExitInfo == null) {
                            StateManager.instance().resetStat();
                            appInitDone = true;
                            return;
                        }

                        // ApplicationExitInfo exists only from API level 30.
                        if (Build.VERSION.SDK_INT < 30) {
                            StateManager.instance().resetStat();
                            appInitDone = true;
                            return;
                        }

                        if (voluntaryExit(applicationExitInfo.getReason())) {
                            lastExitType = ExceptionEnum.USER_KILL.name();
                            editor.put(StateKey.EXIT_TYPE, lastExitType);
                            XLog.d(TAG, "onAppInit: last exit is voluntary.");
                        } else {
                            // A non-voluntary background death counts as one background exception.
                            editor.put(StateKey.BG_EXP_CNT, 1);
                        }

                        // reason is voluntary(reason is 10, 11, 1) or non-voluntary
                        editor.put(StateKey.EXP_REASON, applicationExitInfo.getReason())
                                .put(StateKey.APP_PSS, applicationExitInfo.getPss() * 1024L)
                                .put(StateKey.IMPORTANCE, applicationExitInfo.getImportance())
                                .put(StateKey.DESCRIPTION, applicationExitInfo.getDescription());
                    } else {
                        // 上次不在后台，可能是前台OOM，或前台用户主动退出（自闪、系统点击recent app关闭）
                        XLog.d(TAG, "onAppInit: fg exit");
                    }
                }

                // Reports only if the previous session went to the background at least once; that
                // count is passed to the reporter.
                if (bgCount < 1) {
                    XLog.d(TAG, "onAppInit: never enter bg");
                } else {
                    // to report exception info
                    JSONObject jsonObject = editor.jsonObjectCopy();
                    try {
                        // Pull-alive state 1 replaces the exception time with the system exit
                        // timestamp; state 0 arms the same-page report in onActivityResumed.
                        int aliveState = AppUtils.pullAliveState(context);
                        jsonObject.put(StateKey.name(StateKey.IS_PULL_ALIVE), aliveState);
                        if (aliveState == 1) {
                            jsonObject.put(StateKey.name(StateKey.EXCEPTION_TIME), applicationExitInfo.getTimestamp());
                        } else if (aliveState == 0) {
                            lastPageNameFromLastSession = editor.optString(StateKey.APP_LAST_PAGE, "null");
                            lastPageTimeFromLastSession = editor.optLong(StateKey.LAST_BG_TIME, -1L);
                        }
                    } catch (Throwable ignore) {
                    }

                    BgExceptionReporter.instance().scheduleReport(jsonObject, reportCallback, bgCount);
                    XLog.df(TAG, "onAppInit: to report: %s", jsonObject.toString());
                }

                StateManager.instance().resetStat();
                appInitDone = true;
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onCrash(String thread, boolean isOOM, boolean isJavaCrash) {
        if (callback != null) {
            callback.onException(System.currentTimeMillis(), isJavaCrash ? ExceptionEnum.JAVA_CRASH : ExceptionEnum.NATIVE_CRASH);
        }
    }

    @Override
    public void onAnrEvent(long anrTime, String anrType, List<ThreadStackEntity> stackInfo, AnrCallback.ANR_DETECT_TYPE detectType, JSONObject state) {
        if (callback != null) {
            callback.onException(anrTime, ExceptionEnum.ANR);
        }
    }

    /**
     * Clears the in-background markers, then, if the app had been in the background, checks
     * whether its last page was resumed or destroyed since.
     */
    @Override
    public void onForeground() {
        executorService.schedule(new Runnable() {
            @Override
            public void run() {
                if (!appInitDone) {
                    XLog.d(TAG, "onForeground, not init return");
                    return;
                }
                StateManager.Editor editor = StateManager.instance().edit();
                // Despite its name, this holds the LAST_IN_BG flag, which is 1 while the app is in
                // the background; it is read before the reset below.
                long lastBgTime = editor.optLong(StateKey.LAST_IN_BG, -1L);

                String lastPage = editor.optString(StateKey.APP_LAST_PAGE, "null");
                // Saves the reset before the checks below return, so a later launch sees the app
                // as having returned to the foreground.
                editor.put(StateKey.LAST_IN_BG, 0)
                        .put(StateKey.APP_LAST_PAGE, "null")
                        .put(StateKey.BG_SCENE, "")
                        .put(StateKey.BG_ERROR, "null")
                        .apply();

                String state = editor.jsonStr();

                if (findPageCleared) {
                    XLog.d(TAG, "has find page cleared, return");
                    return;
                }

                long lastIn = editor.optLong(StateKey.LAST_BG_TIME, -1L);
                if (expired(lastIn)) {
                    XLog.d(TAG, "duration expired, reset and return!");
                    StateManager.instance().resetStat();
                    return;
                }

                XLog.df(TAG, "toFg: %s", state);

                if (lastBgTime == 1) {
                    if ("null".equals(lastPage)) {
                        return;
                    }
                    long bgTime = editor.optLong(StateKey.LAST_BG_TIME, -1L);
                    if (bgTime == -1) {
                        return;
                    }
                    // A page counts as cleared when the stored last page was resumed, or
                    // destroyed, after the background time; for example, background at 5,000 and a
                    // resume of the same page at 7,000 sets the flag.
                    if (lastPage != null && lastPage.equals(createPage) && resumeTime > bgTime) {
                        findPageCleared = true;
                    }
                    if (!findPageCleared && lastPage.equals(destroyPage)
                            && destroyTime > bgTime) {
                        findPageCleared = true;
                    }

                    if (findPageCleared) {
                        callback.onException(System.currentTimeMillis(), ExceptionEnum.PAGE_CLEAR);
                        XLog.d(TAG, "toFg: find page cleared");
                    }
                }
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * Saves the current page, tech type, page stack, top scene and error scene with the time and
     * an incremented background count, for the next foreground or launch to judge.
     */
    @Override
    public void onBackground() {
        executorService.schedule(new Runnable() {
            @Override
            public void run() {

                if (!appInitDone) {
                    XLog.d(TAG, "onBackground, not init return");
                    return;
                }

                // save previous page stack
                int numSave = BgExceptionReporter.instance().getPageListSaveNum() == 0 ?
                        5 : BgExceptionReporter.instance().getPageListSaveNum();
                // Takes the configured number of recent actions, or 5 when the setting is 0.
                String stack = UserActionsProvider.getInstance().getActions(true, numSave);
                StringBuilder stackStringBuilder = new StringBuilder();
                if (stack != null) {
                    // strip {...} segments from the stack
                    stack = stack.replaceAll("\\{[^}]*\\}", "");
                    stackStringBuilder.append(stack);
                }

                StateManager.Editor edit = StateManager.instance().edit();
                long bgToFgCount = edit.optLong(StateKey.BG_TO_FG_CNT, 0);
                // The top scene is stored without its manual prefix, so manual_pay becomes pay; an
                // empty scene list stores an empty string.
                edit.put(StateKey.APP_LAST_PAGE, TextUtils.isEmpty(lastPage) ? "null" : lastPage)
                        .put(StateKey.TECH_TYPE, TextUtils.isEmpty(lastPageTech) ? "" : lastPageTech)
                        .put(StateKey.LAST_BG_TIME, System.currentTimeMillis())
                        .put(StateKey.LAST_IN_BG, 1)
                        .put(StateKey.BG_TO_FG_CNT, bgToFgCount + 1L)
                        .put(StateKey.APP_PAGE_STACK, stackStringBuilder.toString())
                        .put(StateKey.BG_SCENE, sceneList.isEmpty() ? "" :
                                (sceneList.getFirst().startsWith(StateKey.name(StateKey.MANUAL_PREFIX)) ?
                                        sceneList.getFirst().replaceFirst(StateKey.name(StateKey.MANUAL_PREFIX), "")
                                        : sceneList.getFirst()))
                        .put(StateKey.BG_ERROR, errorScene)
                        .commit();

                XLog.df(TAG, "toBg: %s", edit.jsonStr());
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * Replaces any earlier callback; only one is held.
     */
    public void registerCallback(ExceptionCallback callback) {
        this.callback = callback;
    }

    public BgExceptionReporter.ReportCallback reportCallback() {
        return reportCallback;
    }

    /**
     * Turns a broadcast with the matching action into a scene enter or exit; a missing flag extra
     * defaults to enter.
     */
    public static class BgExceptionBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.meituan.metrics.Bg_Exception".equals(intent.getAction())) {
                boolean isEnter = intent.getBooleanExtra("flag", true);
                String scene = intent.getStringExtra("scene");
                if (isEnter) {
                    BgExceptionReporter.instance().enterScene(scene);
                } else {
                    BgExceptionReporter.instance().exitScene(scene);
                }
            }
        }
    }
}
