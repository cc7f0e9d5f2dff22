/*
 * Turns activity lifecycle callbacks, first-frame (FFP) start and report callbacks, crash
 * callbacks and background switches into one PageViewEvent per page view, then reports each event
 * once on the scheduler thread. Native and MSC pages are kept in separate weak maps keyed by
 * activity, and currentPageViewEvent is the single native page that is in the foreground. The
 * events that matter are persisted in CipStorage: "current_page_view_event" when a page resumes or
 * crashes, and "last_page_view_event" when the app goes to the background. On the next launch
 * setUpListeners reads them back to report kills and crashes from the previous process. Render
 * rates are sampled when a page leaves and again 5 seconds after FFP start, from Weaver for
 * non-web pages and from the posted web FSP status for web pages.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.ObjectSerializer;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.weaver.impl.listener.DispatchRunnable;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IFFPListener;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.metrics.laggy.anr.MetricsAnrManager;
import com.meituan.msc.lib.interfaces.MSCPageListener;
import com.meituan.msc.lib.interfaces.MSCPageOnBackPressedListener;
import com.meituan.snare.CrashCallback;
import com.meituan.snare.SnareManager;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.common.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 负责管理页面事件的监听和处理Activity生命周期事件
 */
@SuppressWarnings("WeakerAccess")
public final class PageEventListener implements Application.ActivityLifecycleCallbacks, AppBus.OnBackgroundUIListener {
    /**
     * Keys are mpAppId concatenated with mpPage; in this class entries are only removed, when an
     * MSC page is destroyed with an out tag of empty or "next".
     */
    public final ArrayList<String> reportedPageKeys;
    @VisibleForTesting
    public PageViewEvent currentPageViewEvent;
    private static final String TAG = "FeedbackBlock";
    //非MSC页面:
    public final WeakHashMap<Activity, PageViewEvent> nativePageViewEvents = new WeakHashMap<>();
    //MSC页面:
    public final WeakHashMap<Activity, PageViewEvent> mscPageViewEvents = new WeakHashMap<>();
    //最近创建的MSC页面事件
    public PageViewEvent lastMscPageViewEvent;
    public final ArrayList<PageViewEvent.FfpBundle> ffpReportEvents;//FFP上报事件
    public final WeakHashMap<Activity, FFPStartEvent> ffpStartEvents;
    public final Application application;
    public final FeedbackBlockSampler sampler;
    public final FeedbackReporter environment;
    public final Handler mainHandler;
    public final ScheduledExecutorService scheduler;
    public final CipStorage cipStorage;
    /**
     * Last FFP start time from onFFPStart(long); each new PageViewEvent takes it, and
     * matchFfpReportData sets it back to 0 once a report with the same start time is matched.
     */
    public long ffpStartTime;
    /**
     * Null until the first background switch or resume, and onActivityResumed reads null as "not
     * in background"; true is set in onBackground and cleared at the start of every resume.
     */
    public Boolean inBackground;
    // 各Activity的web页面FSP状态, 以pagePath为key
    public static final WeakHashMap<Activity, Map<String, WebFSPStatusParams>> webFspStatusByActivity = new WeakHashMap<>();
    public final ArrayList<String> pendingPageKeys;

    /**
     * With test set, the AppBus registration and setUpListeners are skipped, so no callbacks
     * arrive and the previous process's persisted events are neither read nor reported; a test has
     * to drive the lifecycle methods itself.
     */
    public PageEventListener(Application context, FeedbackBlockSampler sampler, FeedbackReporter environment, boolean test) {
        new HashMap<>();
        this.pendingPageKeys = new ArrayList<>();
        this.reportedPageKeys = new ArrayList<>();
        this.ffpReportEvents = new ArrayList<>();
        this.ffpStartEvents = new WeakHashMap<>();
        new IPageLoadFailedListener() {
            @Override
            public void onPageLoadFailed(Activity activity, String techStack, String appId, String pagePath, boolean flag,
                    String reason, Map<String, String> extra) {
                XLog.d(TAG, "onPageLoadFailed", activity, techStack, appId, reason, pagePath);
                PageViewEvent pageViewEvent = null;
                if (TextUtils.equals(techStack, "msc")) {
                    PageViewEvent mscEvent = activity != null ? mscPageViewEvents.get(activity) : null;
                    if (mscEvent == null && currentPageViewEvent != null
                            && PageViewEvent.isMSCPage(currentPageViewEvent.activityClass)) {
                        mscEvent = currentPageViewEvent;
                    }
                    if (mscEvent == null || TextUtils.equals(mscEvent.mpAppId, appId)) {
                        pageViewEvent = mscEvent;
                    }
                } else if (TextUtils.equals(techStack, "mrn")) {
                    if (currentPageViewEvent != null && currentPageViewEvent.isSameMrnPage(pagePath)) {
                        pageViewEvent = currentPageViewEvent;
                    }
                }
                if (pageViewEvent != null) {
                    pageViewEvent.pageEventTag = "container_fail";
                    if (!TextUtils.isEmpty(reason)) {
                        pageViewEvent.pageEventReason = reason;
                    }
                }
            }
        };
        this.application = context;
        this.sampler = sampler;
        this.environment = environment;
        // All persisted state lives in the "feedback_block" storage: the two event keys and the
        // pid of the process that wrote them.
        cipStorage = CipStorage.getInstance(context, "feedback_block");
        if (!test) {
            AppBus.getInstance().register((Application.ActivityLifecycleCallbacks) this);
            AppBus.getInstance().register((AppBus.OnBackgroundUIListener) this);
        }
        mainHandler = new Handler(Looper.getMainLooper());
        scheduler = JarvisExecutors.createScheduledPool(1, "feedback_block");
        if (!test) {
            // setUpListeners runs last because its recovery step calls reportPageEvent, which
            // needs scheduler, and its crash callback uses cipStorage.
            setUpListeners(false);
        }
    }

    /**
     * Pass reset=true to register with AppBus again, for example after the constructor ran in test
     * mode; every call also adds a new FFP, ANR and crash callback and reruns the recovery of the
     * previous process's events.
     */
    public void setUpListeners(boolean reset) {
        if (reset) {
            AppBus.getInstance().register((Application.ActivityLifecycleCallbacks) this);
            AppBus.getInstance().register((AppBus.OnBackgroundUIListener) this);
        }
        Weaver.getExtension().setFeedbackFFPListener(new PageEventListenerCallback());
        MetricsAnrManager.getInstance().registerCallback(new AnrEventListener(this));
        // The crash callback writes the current page synchronously with tag "crash", so the next
        // launch can report it from "current_page_view_event" even if the process dies straight
        // away.
        SnareManager.getInstance().registerCrashCallback(new CrashCallback() {
            @Override
            public void onCrash(String reason, boolean fatal, boolean handled) {
                if (currentPageViewEvent != null) {
                    currentPageViewEvent.pageEventTag = "crash";
                    currentPageViewEvent.pageEventReason = reason;
                    currentPageViewEvent.pageEndTs = System.currentTimeMillis();
                    if (currentPageViewEvent != null) {
                        cipStorage.setObject("current_page_view_event", currentPageViewEvent, PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER, null);
                    }
                }
            }
        });

        //崩溃处理
        PageViewEvent lastPageEvent = cipStorage.getObject("last_page_view_event", PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER, null);
        // onBackground stores the event with out tag "background", and a later page or resume
        // replaces that entry, so finding it still tagged "background" means the process ended
        // while in the background; it is reported as "kill" only if its data is ready, and removed
        // in both cases.
        if (lastPageEvent != null && TextUtils.equals(lastPageEvent.pageOutTag, "background")) {
            //上次保存的事件outTag仍然为background时, 说明当时app已经被退出了
            XLog.d(TAG, "pageOutTag Kill event:", lastPageEvent);
            lastPageEvent.pageOutTag = "kill";
            if (lastPageEvent.checkDataReadiness()) {
                reportPageEvent(lastPageEvent);
            } else {
                XLog.e(TAG, "reportLastBackgroundEvent error ", lastPageEvent);
            }
            cipStorage.remove("last_page_view_event");
        }

        // A stored current event has two cases: one already tagged "crash" by the crash callback
        // is reported as it is; any other is checked against the system's exit records for the old
        // pid.
        PageViewEvent lastCurrentEvent = cipStorage.getObject("current_page_view_event", PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER, null);
        if (lastCurrentEvent != null) {
            if (TextUtils.equals(lastCurrentEvent.pageEventTag, "crash")) {
                XLog.d(TAG, "crash lastCurrentEvent ", lastCurrentEvent);
                reportPageEvent(lastCurrentEvent);
            } else {
                // The pid must be read here, before the end of this method replaces it with the
                // current pid; -1 means none has been stored and skips the check.
                int lastPid = cipStorage.getInteger("last_page_view_pid", -1);
                if (lastPid > 0 && Build.VERSION.SDK_INT >= 30) {
                    ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ApplicationExitInfo> exitInfos = ProcessExitReasons.getHistoricalExitReasons(am, application.getPackageName(), lastPid);
                    if (!CollectionUtils.isEmpty(exitInfos)) {
                        ApplicationExitInfo last = exitInfos.get(0);
                        // The exit counts as a crash only if it happened after the page started,
                        // while the process was in the foreground, and not at the user's request;
                        // for example a foreground exit recorded after innerStartTime with a
                        // reason other than user requested or user stopped is reported with that
                        // exit's timestamp as pageEndTs.
                        if (last.getTimestamp() > lastCurrentEvent.innerStartTime && last.getImportance() == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && last.getReason() != ApplicationExitInfo.REASON_USER_REQUESTED && last.getReason() != ApplicationExitInfo.REASON_USER_STOPPED) {
                            lastCurrentEvent.pageOutTag = "crash";
                            lastCurrentEvent.pageEventTag = "crash";
                            if (TextUtils.isEmpty(lastCurrentEvent.pageEventReason)) {
                                lastCurrentEvent.pageEventReason = last.toString();
                            }
                            lastCurrentEvent.pageEndTs = last.getTimestamp();
                            XLog.d(TAG, "crash lastCurrentEvent ", lastCurrentEvent);
                            reportPageEvent(lastCurrentEvent);
                        }
                    }
                }
            }
            cipStorage.remove("current_page_view_event");
        }
        // Stored so that the next launch can look up this process's exit reason.
        cipStorage.setInteger(Process.myPid(), "last_page_view_pid");
    }

    @Override
    public void onBackground() {  //已经切到后台
        // pageEndTs is set only if it is still 0 or less, so an end time already set by
        // onActivityExit or finishPageEvent is kept.
        inBackground = true;
        if (this.currentPageViewEvent != null) {
            if (currentPageViewEvent.pageEndTs <= 0) {
                currentPageViewEvent.pageEndTs = System.currentTimeMillis();
            }
            XLog.d(TAG, "onBackground pageOutTag background ", this.currentPageViewEvent);
            final PageViewEvent previous = this.currentPageViewEvent;
            previous.pageOutTag = "background";

            //将last_page_view_event 换为当前页面的event
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    cipStorage.setObject("last_page_view_event", previous, PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER, null);
                }
            }, 0, TimeUnit.MILLISECONDS);

            //5s之后 尝试再次刷新缓存中的event至cip中
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    if (previous != null && !previous.reported) {
                        cipStorage.setObject("last_page_view_event", previous, PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER, null);
                    }
                }
            }, 5000L, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Unsampled sessions create no events, so the rest of the class finds nothing in the maps
        // for their activities.
        if (!sampler.isFeedbackBlockSample()) {
            return;
        }

        if (!PageViewEvent.isMSCPage(activity)) {
            PageViewEvent pageViewEvent = new PageViewEvent(activity, ffpStartTime);
            nativePageViewEvents.put(activity, pageViewEvent);
        } else {
            Intent intent = activity.getIntent();
            // An MSC page gets an event only if its intent URI has an appId query parameter;
            // targetPath may be missing and is then passed on as null.
            if (intent == null || intent.getData() == null) {
                XLog.e(TAG, "handleMSCPageCreated: Intent or URI is null");
            } else {
                Uri uri = intent.getData();
                String appId = uri.getQueryParameter("appId");
                String pagePath = uri.getQueryParameter("targetPath");
                if (TextUtils.isEmpty(appId)) {
                    XLog.e(TAG, "handleMSCPageCreated: appId is empty");
                } else {
                    PageViewEvent mscEvent = new PageViewEvent(activity, appId, pagePath, ffpStartTime);
                    lastMscPageViewEvent = mscEvent;
                    mscPageViewEvents.put(activity, mscEvent);
                    new WeakReference<>(activity);
                    XLog.d(TAG, "MSC page created: ", lastMscPageViewEvent);
                }
            }
        }

        // A new activity is opening on top of the current page, so the current page leaves as
        // "next"; removePageEvent later turns "next" into "back" if the page is destroyed first.
        if (this.currentPageViewEvent != null) {
            this.currentPageViewEvent.pageOutTag = "next";
            XLog.d(TAG, "pageOutTag next ", this.currentPageViewEvent);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The background flag is read and cleared before the sampling check, so it is kept up to
        // date even in unsampled sessions.
        boolean backPreview = inBackground != null && inBackground;
        inBackground = false;
        if (!sampler.isFeedbackBlockSample()) {
            return;
        }

        if (!PageViewEvent.isMSCPage(activity)) {
            PageViewEvent pageViewEvent = nativePageViewEvents.get(activity);
            // No event for a resumed native activity means it is being returned to, because its
            // entry was removed 200 ms after it stopped; the new event is marked as a return, and
            // the page being left is tagged "back" unless the app is only coming back from the
            // background.
            if (pageViewEvent == null) {
                pageViewEvent = new PageViewEvent(activity, ffpStartTime);
                XLog.d(TAG, "onActivityResumed, setPageReturn", pageViewEvent);
                pageViewEvent.setPageReturn();
                nativePageViewEvents.put(activity, pageViewEvent);
                if (!backPreview) {
                    if (currentPageViewEvent != null) {
                        currentPageViewEvent.pageOutTag = "back";
                        XLog.d(TAG, "onActivityResumed, set out_tag back", currentPageViewEvent);
                    }
                }
            }
            currentPageViewEvent = pageViewEvent;
            // 如果FFPStart我们在 activity 创建前拿到了， 填补ffpStartEvent
            WeakHashMap<Activity, FFPStartEvent> startEvents = this.ffpStartEvents;
            if (activity != null && startEvents != null) {
                FFPStartEvent ffpStartEvent = startEvents.get(activity);
                if (matchesFfpStartEvent(ffpStartEvent, pageViewEvent)) {
                    pageViewEvent.ffpStartEvent = ffpStartEvent;
                    XLog.d(TAG, "onFFPStart Matched ", ffpStartEvent);
                }
            }
            // Written on every native resume, so after a crash or kill the next launch finds the
            // page that was in the foreground.
            if (currentPageViewEvent != null) {
                // 持久化当前的event
                cipStorage.setObject("current_page_view_event", currentPageViewEvent, PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER, null);
            }
            XLog.d(TAG, "currentPageViewEvent is:", currentPageViewEvent);
        }
        new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // finishPageEvent returns at once on null, so non-native activities pass through; an MSC
        // event is finished only if its end time is still unset, and it gets a null activity for
        // onPageExit.
        final PageViewEvent pageViewEvent = nativePageViewEvents.get(activity);
        finishPageEvent(pageViewEvent, new ActivityEventRemover(activity), activity);
        PageViewEvent pageViewEvent1 = mscPageViewEvents.get(activity);
        if (pageViewEvent1 != null && pageViewEvent1.pageEndTs <= 0) {
            PageViewEvent mscEvent = pageViewEvent1;
            finishPageEvent(mscEvent, new ActivityViewRemover(activity), null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    public static class MSCPageBackPressedListener implements MSCPageOnBackPressedListener {
    }

    public static class MSCPageLifeCycleListener implements MSCPageListener {
    }

    //activity 生命周期方法，退出activity之后执行的方法
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        removePageEvent(activity, nativePageViewEvents);
        removePageEvent(activity, mscPageViewEvents);

        // Activities are compared by hashCode because the event stores only activityHashCode.
        if (currentPageViewEvent != null && currentPageViewEvent.activityHashCode == activity.hashCode()) {
            XLog.df(TAG, "resetCurrentPageViewEvent activity:%s event:%s", activity, currentPageViewEvent);
            currentPageViewEvent = null;
        }
        this.ffpStartEvents.remove(activity);
    }

    @UiThread
    public void onActivityExit(@NonNull Activity activity) {
        // Records an early exit for a native page before onActivityStopped runs; pages that are
        // returns, already exited, without an FFP start or rendered as web are skipped.
        if (!FeedbackBlockManager.expFlags.activityExitEnabled) {
            return;
        }
        PageViewEvent pageViewEvent = nativePageViewEvents.get(activity);
        if (pageViewEvent == null || pageViewEvent.isPageReturn) {
            return;
        }
        if (pageViewEvent.exitNotified || pageViewEvent.pageEndTs > 0) {
            XLog.d(TAG, "onActivityExit activity already exit, event:", pageViewEvent);
            return;
        }
        if (pageViewEvent.ffpStartEvent == null) {
            XLog.d(TAG, "onActivityExit no ffp start:", pageViewEvent);
            return;
        }
        if (isWebRender(pageViewEvent.ffpStartEvent)) {
            XLog.d(TAG, "onActivityExit web page is not supported, event:", pageViewEvent);
            return;
        }
        // Setting exitNotified and pageEndTs here makes finishPageEvent keep this exit time, and
        // it samples the leave render rate again only while renderRateOnLeave is still negative.
        pageViewEvent.exitNotified = true;
        pageViewEvent.onPageExit(activity, System.currentTimeMillis());
        FFPStartEvent ffpStartEvent = pageViewEvent.ffpStartEvent;
        if (ffpStartEvent != null) {
            Pair<Float, int[]> renderInfo = getRenderInfo(ffpStartEvent);
            if (renderInfo == null) {
                XLog.e(TAG, "onActivityExit RenderInfoOnLeave:null");
            } else {
                pageViewEvent.renderRateOnLeave = renderInfo.first;
                pageViewEvent.gridCoverageOnLeave = renderInfo.second;
                XLog.d(TAG, "onActivityExit RenderInfoOnLeave:", renderInfo);
            }
        }
    }

    /**
     * Closes a page view on stop: sets its end time, samples the render state on leave, then after
     * 200 ms on the main thread runs listenerRemover and reports the event.
     */
    public void finishPageEvent(PageViewEvent pageViewEvent, Runnable listenerRemover, Activity activity) {
        if (pageViewEvent == null) {
            return;
        }
        // With the exit flag on, the end time that onActivityExit recorded is used; when it is 0
        // (no early exit seen) or the flag is off, the page exits now.
        long now = FeedbackBlockManager.expFlags.activityExitEnabled ? pageViewEvent.pageEndTs : 0;
        if (now == 0) {
            now = System.currentTimeMillis();
            pageViewEvent.onPageExit(activity, now);
        }
        FFPStartEvent ffpStartEvent = pageViewEvent.ffpStartEvent;
        // Return pages get no leave render sample; with the exit flag on, the sample is skipped if
        // onActivityExit has already set a non-negative rate.
        if (ffpStartEvent != null && !pageViewEvent.isPageReturn && (!FeedbackBlockManager.expFlags.activityExitEnabled || pageViewEvent.renderRateOnLeave < 0)) {
            Pair<Float, int[]> renderInfo = getRenderInfo(ffpStartEvent);
            if (renderInfo == null) {
                XLog.e(TAG, "getRenderRateOnLeave null");
            } else {
                pageViewEvent.renderRateOnLeave = renderInfo.first;
                pageViewEvent.gridCoverageOnLeave = renderInfo.second;
                XLog.d(TAG, "RenderInfoOnLeave ", renderInfo);
            }
            if (isWebRender(pageViewEvent.ffpStartEvent) && pageViewEvent.tsOn5sForWeb > 0) {
                // For web pages the 5-second sample counts only if the page lived 5 seconds: with
                // FFP start at 1000 ms the mark is 6000 ms, so leaving at 4000 ms clears any
                // 5-second values, while leaving at 7000 ms with tsOn5s set but a negative rate
                // records rate 0 and coverage {0}.
                if (now < pageViewEvent.tsOn5sForWeb) { // 5s还没有到 ， 清空当前结果
                    pageViewEvent.renderRateOn5s = -1;
                    pageViewEvent.gridCoverageOn5s = null;
                    pageViewEvent.tsOn5s = 0;
                } else if (pageViewEvent.tsOn5s > 0 && pageViewEvent.renderRateOn5s < 0) { // 5s 已经过了 ， 设置为0
                    pageViewEvent.renderRateOn5s = 0f;
                    pageViewEvent.gridCoverageOn5s = new int[]{0};
                }
            }
        }
        // The 200 ms delay gives late data a short time to arrive before the map entry is removed
        // and the event is reported.
        mainHandler.postDelayed(new ListenerTask(listenerRemover, pageViewEvent), 200L);
    }

    /**
     * Runs the remover before reporting, so the activity's map entry is gone when the report is
     * queued.
     */
    private class ListenerTask implements Runnable {

        private final Runnable listenerRemover;
        private final PageViewEvent pageViewEvent;

        ListenerTask(Runnable listenerRemover, PageViewEvent pageViewEvent) {
            this.listenerRemover = listenerRemover;
            this.pageViewEvent = pageViewEvent;
        }

        @Override
        public void run() {
            listenerRemover.run();
            reportPageEvent(pageViewEvent);
        }
    }

    private class ActivityEventRemover implements Runnable {

        private final Activity activity;

        ActivityEventRemover(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            nativePageViewEvents.remove(activity);
        }
    }

    private class ActivityViewRemover implements Runnable {

        private final Activity activity;

        public ActivityViewRemover(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            mscPageViewEvents.remove(activity);
        }
    }

    /**
     * Both the reported check and the scheduling happen on the calling thread; the report itself
     * runs on the scheduler thread.
     */
    public void reportPageEvent(PageViewEvent pageViewEvent) {
        if (pageViewEvent == null || pageViewEvent.reported) { //检测是否已经上报过
            return;
        }
        PageViewReporter pageViewReporter = new PageViewReporter(pageViewEvent);
        scheduler.schedule(pageViewReporter, 0, TimeUnit.MILLISECONDS);
    }

    class PageViewReporter implements Runnable {

        private final PageViewEvent pageViewEvent;

        PageViewReporter(PageViewEvent pageViewEvent) {
            this.pageViewEvent = pageViewEvent;
        }

        @Override
        public void run() {
            XLog.d(TAG, "prepareToReportPageEvent:", pageViewEvent);
            FeedbackReporter.reportPageView(pageViewEvent);
        }
    }

    /**
     * A page destroyed without an out tag, or with "next", is taken as left by going back; other
     * tags such as "background" or "kill" are kept, and the entry is removed in every case.
     */
    public void removePageEvent(Activity activity, WeakHashMap<Activity, PageViewEvent> pageViewHashMap) {
        PageViewEvent pageViewEvent = pageViewHashMap.get(activity);
        if (pageViewEvent != null && (TextUtils.isEmpty(pageViewEvent.pageOutTag)
                || TextUtils.equals(pageViewEvent.pageOutTag, "next"))
        ) {
            XLog.d(TAG, "onActivityDestroyed pageOutTag back ", pageViewEvent);
            pageViewEvent.pageOutTag = "back";
            // Only MSC pages drop their appId+page key from both key lists, so the same page can
            // be counted again if it is opened later.
            if (pageViewHashMap == mscPageViewEvents) {
                final String url = pageViewEvent.mpAppId + pageViewEvent.mpPage;
                pendingPageKeys.remove(url);
                reportedPageKeys.remove(url);
            }
        }
        pageViewHashMap.remove(activity);
    }

    public void matchFfpReportData(PageViewEvent lastPageEvent) {
        // Locked because onFFPReport adds to this list from the callback thread while this method
        // may run on the scheduler thread.
        synchronized (ffpReportEvents) {
            PageViewEvent.FfpBundle matchedFFP = null;
            for (PageViewEvent.FfpBundle report : ffpReportEvents) {
                if (report == null) {
                    continue;
                }
                final FFPReportListener.IReportEvent event = report.reportEvent;
                if (event != null && matchesReportEvent(event, lastPageEvent)) {
                    lastPageEvent.fillFFPData(report);
                    matchedFFP = report;
                    XLog.d(TAG, "matchedFFP event:", lastPageEvent);
                    // The report that carried the recorded FFP start has been used, so the start
                    // time is reset and later pages do not take a stale value.
                    if (ffpStartTime == event.startTimeInMs()) {
                        ffpStartTime = 0;
                    }
                    break;
                }
            }
            if (matchedFFP != null) {
                ffpReportEvents.remove(matchedFFP);
            }
        }
    }

    /**
     * A report matches a page only if both have the same activity class and the page started no
     * later than the report's end time.
     */
    public static boolean matchesReportEvent(FFPReportListener.IReportEvent event, PageViewEvent pageViewEvent) {
        if (!TextUtils.equals(pageViewEvent.activityClass, event.activityClass())
                || pageViewEvent.innerStartTime > event.endTimeInMs()) {
            return false;
        }
        // 匹配思路:
        // 1. 常规页面的开始时间介于ffp start与report之间
        // 2. 小程序允许页面开始时间早于ffp start 50ms以内, 再按页面path进行匹配
        if (pageViewEvent.innerStartTime >= event.startTimeInMs()) {
            return true;
        }
        // Example: report start 10000 ms; a native page at 10100 ms matches, an MSC page at 9960
        // ms matches only if its page path equals the report's, and one at 9940 ms never matches.
        if (!PageViewEvent.isMSCPage(pageViewEvent.activityClass)
                || pageViewEvent.innerStartTime < event.startTimeInMs() - 50) {
            return false;
        }
        return TextUtils.equals(PageViewEvent.getPagePath(event.pageUrl()), PageViewEvent.getPagePath(pageViewEvent.mpPage));
    }

    /**
     * Matching always needs the same activity, compared by hashCode; native and MRN starts then
     * match at once.
     */
    public static boolean matchesFfpStartEvent(FFPStartEvent event, PageViewEvent pageViewEvent) {
        boolean matchesActivity = event != null && pageViewEvent != null && event.activity != null && pageViewEvent.activityHashCode == event.activity.hashCode();
        if (!matchesActivity) {
            return false;
        }
        if ("native".equals(event.techStack) || "mrn".equals(event.techStack)) {
            return true;
        }
        // 小程序
        if ("msc".equals(event.techStack)) {
            // 小程序先看pagePath是否一致，不一致时再卡开始时间
            String mpPath = pageViewEvent.mpAppId + "/" + pageViewEvent.mpPage;
            // For MSC the "appId/page" path must start with the event's pageName, for example
            // "app1/pages/home" against "app1/pages"; failing that, the start-time rule below
            // decides.
            if (mpPath.startsWith(event.pageName)) {
                return true;
            }
        }
        // Start times must differ by less than 200 ms: an event at 5000 ms matches a page started
        // at 5150 ms but not at 5250 ms.
        return Math.abs(event.startTime - pageViewEvent.innerStartTime) < 200;
    }

    public static boolean isWebRender(FFPStartEvent ffpStartEvent) {
        return ffpStartEvent != null && "web".equals(ffpStartEvent.renderType);
    }

    /**
     * Non-web pages ask Weaver for the rate and grid coverage; web pages use the FSP status posted
     * for the activity and page name, and return null when there is none.
     */
    public static Pair<Float, int[]> getRenderInfo(FFPStartEvent ffpStartEvent) {
        if (isWebRender(ffpStartEvent)) {
            long now = System.currentTimeMillis();
            Activity activity = ffpStartEvent.activity;
            String pageName = ffpStartEvent.pageName;
            if (activity != null && pageName != null) {
                Map<String, WebFSPStatusParams> fspStatusMap = webFspStatusByActivity.get(activity);
                if (fspStatusMap != null && !fspStatusMap.isEmpty()) {
                    WebFSPStatusParams fspStatusParams = fspStatusMap.get(pageName);
                    // The web status counts only if it was rendered between this FFP start and
                    // now, so a status from an earlier load of the same page path is not used.
                    if (fspStatusParams != null
                            && fspStatusParams.webFSPStatus != null
                            && fspStatusParams.webFSPStatus.renderTimeStamp >= ffpStartEvent.startTime
                            && fspStatusParams.webFSPStatus.renderTimeStamp <= now) {
                        return buildRenderInfo(fspStatusParams);
                    }
                }
            }
        } else {
            return Weaver.getExtension().getRenderRate(ffpStartEvent);
        }
        return null;
    }

    /**
     * The grid array gets one extra slot, set to 1 when the page reached the bottom and 0
     * otherwise: coverage [3, 5] with isReachBottom gives [3, 5, 1]; a null list gives a null
     * array.
     */
    public static Pair<Float, int[]> buildRenderInfo(WebFSPStatusParams webFSPStatusParams) {
        int[] gridCoverageArray = null;
        List<Integer> gridCoverage = webFSPStatusParams.webFSPStatus.gridCoverage;
        if (gridCoverage != null) {
            int length = gridCoverage.size();
            gridCoverageArray = new int[length + 1];
            for (int i = 0; i < length; i++) {
                gridCoverageArray[i] = webFSPStatusParams.webFSPStatus.gridCoverage.get(i);
            }
            gridCoverageArray[length] = webFSPStatusParams.webFSPStatus.isReachBottom ? 1 : 0;
        }
        return new Pair<>((float) webFSPStatusParams.webFSPStatus.renderRate, gridCoverageArray);
    }

    /**
     * Swaps the persisted last event for nextPageEvent; the old one is first completed with
     * matching FFP report data and reported if it is ready.
     */
    public void handleLastPageEvent(PageViewEvent nextPageEvent) {
        ObjectSerializer<PageViewEvent> innerSerializer = PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER;
        PageViewEvent lastEvent =
                cipStorage.getObject("last_page_view_event", innerSerializer, null);

        if (lastEvent != null) {
            matchFfpReportData(lastEvent);
            if (lastEvent.checkDataReadiness()) {
                XLog.d(TAG, "last ready event:", lastEvent);
                reportPageEvent(lastEvent);
                cipStorage.remove("last_page_view_event");
            } else if (nextPageEvent != null) {
                // With no positive loadDuration the event is only logged, and the write below
                // replaces it with nextPageEvent, so it is not reported.
                if (lastEvent.loadDuration > 0) {
                    lastEvent.pageOutTag = "back";
                    XLog.d(TAG, "defaultPageOutTag back,last ready event ", lastEvent);
                    reportPageEvent(lastEvent);
                    cipStorage.remove("last_page_view_event");
                    return;
                } else {
                    XLog.e(TAG, "tryAddFFPDataLastEvent error ", lastEvent);
                }
            }
        }

        // With a null nextPageEvent the stored last event is left as it is, unless it was reported
        // and removed above.
        if (nextPageEvent != null) {
            cipStorage.setObject("last_page_view_event",
                    nextPageEvent, innerSerializer, null);
        }
    }

    /**
     * Statuses without an activity, a page path or an FSP status are dropped, because
     * getRenderInfo looks them up by activity and path and reads the status's fields.
     */
    public void postWebFspStatus(final Activity activity, final WebFSPStatusParams webFSPStatusParams) {
        if (activity == null || webFSPStatusParams == null || TextUtils.isEmpty(webFSPStatusParams.pagePath) || webFSPStatusParams.webFSPStatus == null) {
            return;
        }

        // 切到主线程记录web页面的FSP状态
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, WebFSPStatusParams> fspStatusMap = webFspStatusByActivity.get(activity);
                if (fspStatusMap == null) {
                    fspStatusMap = new HashMap<>();
                    webFspStatusByActivity.put(activity, fspStatusMap);
                }
                fspStatusMap.put(webFSPStatusParams.pagePath, webFSPStatusParams);
            }
        });
    }

    // FFP开始5秒后计算当前页面的渲染率
    class RenderRateTask implements Runnable {
        // 当前FFPStartEvent实例
        final FFPStartEvent ffpStartEvent;

        RenderRateTask(FFPStartEvent ffpStartEvent) {
            this.ffpStartEvent = ffpStartEvent;
        }

        /**
         * Samples the rate only if the page in the foreground still carries this exact start
         * event, so a task that fires after the user has moved to another page changes nothing; a
         * null render info leaves the 5-second values unset.
         */
        @Override
        public void run() {
            PageViewEvent pageViewEvent = currentPageViewEvent;
            if (pageViewEvent == null || pageViewEvent.ffpStartEvent != ffpStartEvent) {
                return;
            }
            Pair<Float, int[]> renderInfo = getRenderInfo(ffpStartEvent);
            if (renderInfo == null) {
                return;
            }
            pageViewEvent.renderRateOn5s = renderInfo.first;
            pageViewEvent.gridCoverageOn5s = renderInfo.second;
            pageViewEvent.tsOn5s = System.currentTimeMillis();
        }
    }

    /**
     * The first-frame listener handed to Weaver; {@link DispatchRunnable} and the package's
     * top-level {@link com.sankuai.meituan.feedbackblock.RenderRateTask}
     * reach the page listener through {@link #outer}.
     */
    public class PageEventListenerCallback implements IFFPListener {
        /**
         * Lets code outside this class reach the page listener from a callback instance.
         */
        public final PageEventListener outer = PageEventListener.this;

        @Override
        public void onFFPStart(@NonNull FFPStartEvent event) {
            // A start that does not match the current page is parked by activity, so
            // onActivityResumed can attach it once that activity's event exists; a start with no
            // activity is not kept.
            PageViewEvent pageViewEvent = currentPageViewEvent;
            if (pageViewEvent != null && matchesFfpStartEvent(event, pageViewEvent)) {
                currentPageViewEvent.ffpStartEvent = event;
                XLog.d(TAG, "onFFPStart Matched ", event);
            } else {
                if (event.activity != null) {
                    ffpStartEvents.put(event.activity, event);
                }
            }
            // Web pages only record their 5-second mark and schedule no task; their 5-second
            // values are handled in finishPageEvent, but when there is no current page the task
            // below is scheduled for them as well.
            if (isWebRender(event)) {//web页面 记录5s时间
                if (currentPageViewEvent != null) {
                    currentPageViewEvent.tsOn5sForWeb = event.startTime + 5000;
                    return;
                }
            }
            // The delay counts from FFP start and not from now: a start 1200 ms ago gives 3800 ms;
            // a start more than 5 seconds ago gives a negative delay, and the Handler then runs
            // the task as soon as it can.
            long now = System.currentTimeMillis();
            long duration = now - event.startTime;
            //以ffp开始时间为参考点, 推迟到5秒时刻在主线程中执行
            com.sankuai.meituan.feedbackblock.RenderRateTask renderRateTask =
                    new com.sankuai.meituan.feedbackblock.RenderRateTask(this, event);
            mainHandler.postDelayed(renderRateTask, 5000L - duration);
        }

        @Override
        public void onFFPReport(@NonNull FFPReportListener.IReportEvent event) {
            // Reports in unsampled sessions are dropped, as they would have no page event to
            // match.
            if (!sampler.isFeedbackBlockSample()) {
                return;
            }
            // Added under the same lock that matchFfpReportData holds while it reads and removes
            // entries.
            synchronized (ffpReportEvents) {
                ffpReportEvents.add(new PageViewEvent.FfpBundle(event));
            }
            XLog.d(TAG, "onFFPReport event ", event.activityClass(), "startTimeInMs:", event.startTimeInMs(), "endTimeInMs:", event.endTimeInMs());
            // On the scheduler thread the current page takes its report data, and the stored last
            // event is completed and reported.
            scheduler.schedule(new DispatchRunnable(this, 1), 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onFFPStart(long l) {
            // Only stored here; the next PageViewEvent created takes this value as its
            // ffpStartTime.
            ffpStartTime = l;
            XLog.d(TAG, "ffpStart", l);
        }
    }

}
