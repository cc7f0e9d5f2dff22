/*
 * Measures how long the app takes to respond to a touch, separately for native, MRN, Picasso and
 * MSC pages, and reports each result as a `metricx.response.duration` log. Each start callback
 * stores a `ResponseEvent` in `responseEventMap`, keyed by a hash of the start time and the
 * stack's code. It also posts a delayed message on the background looper under that same key. The
 * matching end callback removes the message and the event, then reports the measured time. If no
 * end arrives first, the message fires and the event is reported with `timeout` as its duration.
 * Page state set by `enterPage` and the fragment callbacks (current activity, page name, whether
 * the page is enabled) is shared by every event created afterwards.
 */
package com.meituan.metrics.laggy.respond;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.CatchException;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.MetricsBizPageTagsProvider;
import com.meituan.metrics.config.MetricsRemoteConfigManager;
import com.meituan.metrics.feedbackblock.FeedbackBlockRFMonitor;
import com.meituan.metrics.laggy.respond.model.ResponseEvent;
import com.meituan.metrics.laggy.respond.model.SingleRespondLaggyModel;
import com.meituan.metrics.sampler.FragmentMangerModel;
import com.meituan.metrics.sampler.MetricsFragmentMangerCallback;
import com.meituan.metrics.util.AppUtils;
import com.meituan.android.common.metricx.task.ThreadManager;
import com.meituan.metrics.view.event.TouchRecord;
import com.meituan.metrics.view.event.TouchRecordManager;
import com.meituan.metrics.view.event.ViewMotionEventModel;
import com.meituan.metrics.window.callback.ActivityWindowTouchCallbackInterface;
import com.meituan.metrics.window.callback.MetricsActivityWindowCallbackManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ResponseDelayMonitor extends BaseResponseListener implements MetricsFragmentMangerCallback {

    /**
     * Runs on the metrics background looper, and each message's `what` is the start-time hash of
     * one pending event. When a message is handled, the response never ended within `timeout`
     * milliseconds.
     */
    public static class ResponseTimeoutHandler extends Handler {

        private ResponseTimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            XLog.d(TAG, "ResponseTimeoutHandler", msg.what);
            // Delegates to the singleton, which drops the message if its event was already ended
            // or cleared.
            ResponseDelayMonitor.getInstance().reportResponseTimeout(msg.what);
        }
    }

    /**
     * Error reporter used by `reportException` when building tags for an event throws.
     */
    private final CatchException exception;
    static String TAG = "RCF_R";
    /**
     * Eagerly created singleton, so the constructor's config read and fragment registration happen
     * once, when the class is first loaded.
     */
    private static final ResponseDelayMonitor instance = new ResponseDelayMonitor();
    /**
     * Carries both the delayed timeout messages and the posted report runnables, so timeouts and
     * reporting run serially on one background thread.
     */
    private final Handler responseBgHandler = new ResponseTimeoutHandler(ThreadManager.getInstance().getMetricsBgLooper());
    /**
     * Events whose response has started but not yet ended, keyed by `getStartTimeHash`. An entry
     * is removed exactly once: by its end callback, its timeout, the force-end of all MSC events,
     * or `onBackground`.
     */
    private final Map<Integer, ResponseEvent> responseEventMap = new ConcurrentHashMap<>();
    /**
     * Activity of the most recent `enterPage`. Besides being copied into new events, it is read
     * again on the background thread for FFP tags when an event is reported.
     */
    private WeakReference<Activity> activityWeakRef;
    private WeakReference<Object> currentFragmentRef;
    /**
     * Gates every start callback, so no event is recorded while it is false. End callbacks are not
     * gated and simply find nothing.
     */
    private boolean currentPageEnable;
    private String pageName = "";
    /**
     * Per-page metadata stored by `onEnterJsPage` and `onEnterPicassoJsPage`, keyed by page hash
     * code. It is cleared only in `onBackground`.
     */
    private final Map<Integer, SingleRespondLaggyModel> mrnRespondLaggyModelMap = new ConcurrentHashMap<>();
    private final Map<Integer, SingleRespondLaggyModel> picassoRespondLaggyModelMap = new ConcurrentHashMap<>();
    /**
     * Read once in the constructor, so later config changes do not affect whether `costMs` is
     * collected and reported.
     */
    private final boolean enableCostMs;
    private static boolean enable;
    /**
     * Milliseconds used both as the delay before a pending event times out and as the duration
     * reported for it. `init` changes it only for messages sent afterwards.
     */
    private static int timeout = 3000;

    private ResponseDelayMonitor() {
        exception = new CatchException("ResponseDelayMonitor", 1, 60000L);
        enableCostMs = MetricsRemoteConfigManager.getInstance().rfCostMsConfigEnable();
        // Registers for fragment show, hide and switch callbacks, which keep `currentFragmentRef`
        // current.
        FragmentMangerModel.getInstance().register(this);
    }

    /**
     * Sets the global switch checked by the page-entry callbacks and `isEnable`, and the timeout
     * used by `sendTimeoutMsg` and `reportResponseTimeout`.
     */
    public static void init(boolean enable, int timeout) {
        ResponseDelayMonitor.enable = enable;
        ResponseDelayMonitor.timeout = timeout;
    }

    public static ResponseDelayMonitor getInstance() {
        return instance;
    }

    private Object getFragment() {
        return currentFragmentRef != null ? currentFragmentRef.get() : null;
    }

    // low 30 bits of the start time plus an offset per tech stack
    private int getStartTimeHash(long startTime, int code) {
        // Codes are 3 for MRN, 4 for Picasso, 5 for MSC and 6 for native. For example, a start
        // time of 5000 with code 3 gives 5000 + (1024 << 3) = 13192. The largest value, 1073741823
        // + 65536, still fits in an int.
        return (int) (startTime & 1073741823) + (1024 << code);
    }

    /**
     * Called when an MSC end arrives with `Long.MAX_VALUE` as its start time. It closes every
     * pending MSC event at `finishTime` instead of one.
     */
    private void onAllMscResponseEnd(long finishTime, Map<String, Object> extra) {
        XLog.d(TAG, "onAllMscResponseEnd: finishTime=", finishTime);
        Iterator<Map.Entry<Integer, ResponseEvent>> iterator = responseEventMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ResponseEvent> entry = iterator.next();
            ResponseEvent responseEvent = entry.getValue();
            // Only events created by `onMscResponseStart` carry this flag, so native and JS events
            // stay pending.
            if (responseEvent.isMSC) {
                iterator.remove();
                // Recomputes the key with the MSC code 5 so the matching timeout message is
                // cancelled and the event is not reported twice.
                int mscCode = getStartTimeHash(responseEvent.startTime, 5);
                removeTimeoutMsg(mscCode);
                if (responseEvent.optionTags == null) {
                    responseEvent.optionTags = new HashMap<>();
                }
                if (extra != null) {
                    responseEvent.optionTags.putAll(extra);
                }
                // Marks events closed in bulk rather than by their own end callback.
                responseEvent.optionTags.put("mscForceEnd", true);
                responseEvent.responseTime = finishTime - responseEvent.startTime;
                reportResponseAsync(responseEvent);
            }
        }
    }

    /**
     * The parameter is the start-time hash, used as the message `what` when the message was sent.
     */
    private void removeTimeoutMsg(int startTime) {
        XLog.d(TAG, "removeTimeoutMsg startTimeHash:", startTime);
        responseBgHandler.removeMessages(startTime);
    }

    /**
     * When biz-page reporting is on, a derived event, if there is one, is reported first. The
     * original is then reported again with its nickname prefixed, so both sets of data are kept.
     */
    private void reportBizPageResponseEvent(Activity activity, ResponseEvent pageEvent) {
        XLog.d(TAG, "--reportBizPageResponseEvent: activity=", activity, " ResponseEvent=", pageEvent);
        ResponseEvent bizPageEvent = pageEvent.getBizPageResponseEvent(activity);
        XLog.d(TAG, "--reportBizPageResponseEvent: bizPageEvent=", bizPageEvent);
        if (bizPageEvent != null) {
            reportResponseEvent(bizPageEvent);
        }
        // The prefix is added after the derived event is built from `pageEvent`, so the derived
        // event sees the unprefixed nickname.
        pageEvent.pageNickname = "origin_page_" + pageEvent.pageNickname;
        reportResponseEvent(pageEvent);
    }

    /**
     * Filters an event and hands it to the background thread for reporting. All end and timeout
     * paths and `onWebViewPageReport` go through here.
     */
    private void reportResponseAsync(ResponseEvent pageEvent) {
        if (pageEvent == null || !pageEvent.isValid()) {
            return;
        }
        // The feedback-block monitor is updated with every valid response time before the filters
        // below, so events dropped here still count toward its maximum.
        if (AppUtils.isFeedbackBlockSample()) {
            FeedbackBlockRFMonitor instance = FeedbackBlockRFMonitor.getInstance();
            Activity activity = pageEvent.activityWeakRef != null ? pageEvent.activityWeakRef.get() : null;
            instance.updateMaxRValue(activity, pageEvent.responseTime);
        }

        if (pageEvent.isWebViewPage) {
            // A WebView report with `triggerMetrics` equal to 2 is never logged, though it has
            // already been counted by the feedback-block monitor.
            if (pageEvent.triggerMetrics == 2) {
                return;
            }
        } else {
            // Checks the monitor's current page name rather than the event's own, so the config of
            // whichever page is current decides.
            if (!MetricsRemoteConfigManager.getInstance().isResponseEnable(pageName)) {
                return;
            }
        }
        // Reporting is posted rather than run inline, so tag building and logging never run on the
        // caller's thread.
        responseBgHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = pageEvent.activityWeakRef != null ? pageEvent.activityWeakRef.get() : null;
                if (AppUtils.rfBizPageConfigEnable(activity, "response")) {
                    reportBizPageResponseEvent(activity, pageEvent);
                } else {
                    reportResponseEvent(pageEvent);
                }
            }
        });
    }

    /**
     * Builds the tag and detail maps for one event and logs it through `Babel`. Failures while
     * building tags are reported through `reportException`, and the log is still sent with
     * whatever tags were added.
     */
    private void reportResponseEvent(ResponseEvent pageEvent) {
        XLog.d(TAG, "report R event", pageEvent);
        // Interceptors see the event before its tags are built. Debug interceptors see it again
        // after logging.
        Metrics.getInstance().getInterceptorChain().onNewEvent(pageEvent);
        Map<String, Object> details = new HashMap<>();
        Map<String, Object> tags = null;
        try {
            if (pageEvent.optionTags == null) {
                tags = new HashMap<>();
            } else {
                // Works on a copy, so the tags added below do not change the event's own
                // `optionTags` unless debug mode writes them back.
                tags = new HashMap<>(pageEvent.optionTags);
            }
        } catch (Throwable e) {
            reportException(e, pageEvent);
        }
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.put("techStack", pageEvent.techStack);
        tags.put("pageName", pageEvent.pageName);
        tags.put("gatherSource", pageEvent.gatherSource);
        tags.put("pageBundle", pageEvent.pageBundle);
        tags.put("pageNickname", pageEvent.pageNickname);
        tags.put("renderType", pageEvent.renderType);
        tags.put("triggerMetrics", pageEvent.triggerMetrics);
        if (enableCostMs) {
            details.put("costMs", pageEvent.costMs);
        }
        try {
            // FFP tags come from the monitor's current activity, not the event's, so an event
            // reported after a page switch gets the new page's FFP data.
            Activity activity = activityWeakRef == null ? null : activityWeakRef.get();
            Map<String, Object> ffpTags = AppUtils.getFFPTags(activity);
            if (ffpTags != null) {
                tags.putAll(ffpTags);
            }
            Map<String, Object> ffpJsTags = AppUtils.getFFPJsTags(activity, pageEvent.pageNickname, pageEvent.techStack);
            if (ffpJsTags != null) {
                tags.putAll(ffpJsTags);
            }
            Map<String, Object> ffpRefInfo = AppUtils.getFFPRefInfo(pageEvent.currentTime);
            if (ffpRefInfo != null) {
                tags.putAll(ffpRefInfo);
            }

            if (MetricsRemoteConfigManager.getInstance().rfBizModuleEnable(pageEvent.pageNickname)) {
                tags.put("biz_module", ViewMotionEventModel.getInstance().getResponseBizModuleTag());
            }
            // Touch info is attached only when the view model has a non-empty JSON object. The
            // touch type is then `move` or `click` from the latest touch record.
            JSONObject viewJson = ViewMotionEventModel.getInstance().getResponseViewJson();
            if (viewJson != null && viewJson.length() > 0) {
                tags.put("touchInfo", viewJson);
                TouchRecord touchRecord = TouchRecordManager.getInstance().getTouchRecord();
                if (touchRecord != null) {
                    tags.put("touchType", touchRecord.hashMove ? "move" : "click");
                }
            }
            tags.put("$sr", pageEvent.sr);
            // Only KNB WebView events carry raw JS tags, and these are merged last, so they
            // override same-named keys set above.
            if ("knb".equals(pageEvent.techStack) && pageEvent.jsTags != null) {
                tags.putAll(pageEvent.jsTags);
            }
        } catch (Throwable e) {
            reportException(e, pageEvent);
        }
        // The metric value is the response time in milliseconds. All tags go in `optional`, and
        // `costMs`, if enabled, goes in the details string.
        Log.Builder builder = new Log.Builder("")
                .value(pageEvent.responseTime)
                .tag("metricx.response.duration")
                .reportChannel("m0")
                .lv4LocalStatus(true);
        builder.optional(tags);
        builder.details(AppUtils.convertMap2str(details));
        XLog.d(TAG, "--summary {pageName=", pageEvent.pageName, ", pageNickname=", pageEvent.pageNickname, ", value=" + pageEvent.getMetricValue(), "costMs=", pageEvent.costMs, "}");
        XLog.d(TAG, "report R tags", tags);
        Babel.log(builder.build());
        // In debug mode the final maps are stored on the event, so the report interceptors can
        // inspect exactly what was logged.
        if (Metrics.debug) {
            pageEvent.optionTags = tags;
            pageEvent.optionDetails = details;
            Metrics.getInstance().getInterceptorChain().onReportEvent(pageEvent);
            Metrics.getInstance().getMetricsRcfInterceptorChain().onReportEvent(pageEvent);
        }
    }

    /**
     * Runs on the background looper when a timeout message fires. A missing entry means the event
     * was already ended or cleared by `onBackground`, so nothing is reported.
     */
    private void reportResponseTimeout(int startTime) {
        XLog.d(TAG, "reportResponseTimeout: startTimeHash=", startTime);
        ResponseEvent remove = responseEventMap.remove(startTime);
        if (remove == null) {
            return;
        }
        // A timed-out event reports `timeout` itself, for example 3000 with the default, rather
        // than the real elapsed time.
        remove.responseTime = timeout;
        reportResponseAsync(remove);
    }

    private void sendTimeoutMsg(int startTimeHash) {
        // Binding the message to `responseBgHandler` and using the hash as `what` lets
        // `removeTimeoutMsg` cancel it later by hash alone.
        final Message msg = Message.obtain(responseBgHandler);
        msg.what = startTimeHash;
        XLog.d(TAG, "sendTimeoutMsg");
        responseBgHandler.sendMessageDelayed(msg, timeout);
    }

    /**
     * Replaces the event's `optionTags` with the custom tags of the current activity or fragment,
     * but only when that map is non-empty. Callers must run this before adding stack-specific
     * tags, or those tags would be lost.
     */
    private void setOptionTags(ResponseEvent pageEvent) {
        Activity activity = activityWeakRef == null ? null : activityWeakRef.get();
        Object fragment = getFragment();
        Map<String, Object> bizPageTabs = AppUtils.getCustomTagsFromFragmentOrActivity(activity, fragment, "response");
        if (bizPageTabs != null && bizPageTabs.size() > 0) {
            pageEvent.optionTags = bizPageTabs;
        }
    }

    /**
     * Resolves the page name and enablement for a newly entered activity. The activity must be
     * non-null, since its class name is read. The weak reference is updated last, after page state
     * is set.
     */
    public void enterPage(Activity activity) {
        XLog.d(TAG, "--enterPage: activity=", activity, " activityHash=", activity == null ? null : activity.hashCode());
        // A new provider page drops the biz page tags kept from the previous page.
        if (activity instanceof MetricsBizPageTagsProvider) {
            ViewMotionEventModel.getInstance().cleanBizPageTags();
        }
        pageName = AppUtils.getPageNameFromNameProvider(activity, activity.getClass().getName());
        // With no name from the provider, the page stays disabled until a touch arrives. The
        // window callback then resolves the name through `AppUtils.getPageName` and enables the
        // page per remote config.
        if (TextUtils.isEmpty(pageName)) {
            currentPageEnable = false;
            MetricsActivityWindowCallbackManager.getInstance().registerWindowCallback(activity, new ActivityWindowTouchCallbackInterface() {
                @Override
                public void dispatchTouchEvent(@Nullable Activity activity, MotionEvent ev) {
                    // Only the first touch with an empty name resolves it. Once `pageName` is set,
                    // later touches do nothing.
                    if (TextUtils.isEmpty(pageName)) {
                        pageName = AppUtils.getPageName(activity, activity.getClass().getName());
                        currentPageEnable = MetricsRemoteConfigManager.getInstance().isResponseOrFeedbackEnable(pageName);
                        XLog.d(TAG, "ResponseDelayMonitor.dispatchTouchEvent", pageName, currentPageEnable);
                    }
                }
            });
        } else {
            currentPageEnable = MetricsRemoteConfigManager.getInstance().isResponseOrFeedbackEnable(pageName);
            XLog.d(TAG, "enterPage", pageName, currentPageEnable);
        }
        activityWeakRef = new WeakReference<>(activity);
    }

    @Override
    public void hideFragment(Activity activity, Object fragment) {
        currentFragmentRef = null;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    /**
     * Dropping pending events means their queued timeout messages find no entry and report
     * nothing. Responses still in flight when the app goes to the background are discarded.
     */
    public void onBackground() {
        //清除pending状态的数据
        responseEventMap.clear();
        mrnRespondLaggyModelMap.clear();
        picassoRespondLaggyModelMap.clear();
    }

    @Override
    public void onEnterJsPage(int pageHashCode, SingleRespondLaggyModel model) {
        if (!enable) {
            return;
        }
        mrnRespondLaggyModelMap.put(pageHashCode, model);
    }

    @Override
    public void onEnterNativePage(Activity activity, int activityHash) {
        if (!enable) {
            return;
        }
        enterPage(activity);
    }

    @Override
    public void onEnterPicassoJsPage(int pageHashCode, SingleRespondLaggyModel model) {
        if (!enable) {
            return;
        }
        picassoRespondLaggyModelMap.put(pageHashCode, model);
    }

    @Override
    public void onJsResponseEnd(int pageHashCode, long startTime) {
        // End keys use the same code 3 as `onJsResponseStart`. An end whose start was skipped or
        // already timed out finds no event and returns.
        XLog.d(TAG, "onJsResponseEnd: pageHashCode=", pageHashCode, " touchStartTime=", startTime);
        int startHash = getStartTimeHash(startTime, 3);
        removeTimeoutMsg(startHash);
        ResponseEvent responseEvent = responseEventMap.remove(startHash);
        if (responseEvent == null) {
            return;
        }
        // Duration uses `SystemClock.uptimeMillis`, so the start time passed to
        // `onJsResponseStart` must be on the same clock.
        responseEvent.responseTime = SystemClock.uptimeMillis() - responseEvent.startTime;
        reportResponseAsync(responseEvent);
    }

    /**
     * Creates a pending MRN event for the current page and fragment, tagged with the page's MRN
     * metadata when `onEnterJsPage` supplied it.
     */
    @Override
    public void onJsResponseStart(int pageHashCode, long startTime) {
        if (!currentPageEnable) {
            return;
        }

        int startTimeHash = getStartTimeHash(startTime, 3);

        ResponseEvent responseEvent = new ResponseEvent(startTime, pageName, "mrn",
                activityWeakRef != null ? activityWeakRef.get() : null,
                getFragment(), "response", "js");

        SingleRespondLaggyModel singleRespondLaggyModel = mrnRespondLaggyModelMap.get(pageHashCode);
        // Runs before the MRN tags are added, because it may replace `optionTags` wholesale.
        setOptionTags(responseEvent);
        if (singleRespondLaggyModel != null) {
            if (responseEvent.optionTags == null) {
                responseEvent.optionTags = new HashMap<>();
            }
            responseEvent.optionTags.put("mrn_name", singleRespondLaggyModel.getBundleName());
            responseEvent.optionTags.put("mrn_biz", singleRespondLaggyModel.getBiz());
            responseEvent.optionTags.put("mrn_component", singleRespondLaggyModel.getComponentName());
            responseEvent.optionTags.put("mrn_bundle_version", singleRespondLaggyModel.getBundleVersion());
        }

        // A second start with the same hash replaces the earlier pending event, and both timeout
        // messages stay queued.
        responseEventMap.put(startTimeHash, responseEvent);
        sendTimeoutMsg(startTimeHash);
    }

    @Override
    public void onMscResponseEnd(long mscStartTime, long finishTime, Map<String, Object> extra) {
        XLog.d(TAG, "onMscResponseEnd: touchStartTime=", mscStartTime, " finishTime=", finishTime);

        // `Long.MAX_VALUE` is the signal to close all pending MSC events at once.
        if (mscStartTime == Long.MAX_VALUE) {
            onAllMscResponseEnd(finishTime, extra);
            return;
        }
        int mscStartTimeHash = getStartTimeHash(mscStartTime, 5);
        removeTimeoutMsg(mscStartTimeHash);
        ResponseEvent responseEvent = responseEventMap.remove(mscStartTimeHash);
        if (responseEvent == null) {
            return;
        }
        if (extra != null) {
            if (responseEvent.optionTags == null) {
                responseEvent.optionTags = new HashMap<>();
            }
            responseEvent.optionTags.putAll(extra);
        }

        responseEvent.responseTime = finishTime - responseEvent.startTime;
        reportResponseAsync(responseEvent);
    }

    @Override
    public void onMscResponseStart(String bid, long mscStartTime) {
        if (!currentPageEnable) {
            return;
        }
        int startTimeHash = getStartTimeHash(mscStartTime, 5);

        ResponseEvent responseEvent =
                new ResponseEvent(mscStartTime, pageName, bid,
                        activityWeakRef != null ? activityWeakRef.get() : null,
                        getFragment(), "response", "js");
        responseEvent.isMSC = true;

        setOptionTags(responseEvent);

        responseEventMap.put(startTimeHash, responseEvent);
        sendTimeoutMsg(startTimeHash);
    }

    @Override
    public void onNativeResponseEnd(int activityHash, long startTime) {
        XLog.d(TAG, "onNativeResponseEnd: activityHash=", activityHash, " startTime=", startTime);
        int startHash = getStartTimeHash(startTime, 6);
        removeTimeoutMsg(startHash);
        ResponseEvent responseEvent = responseEventMap.remove(startHash);
        if (responseEvent == null) {
            return;
        }
        long endTime = SystemClock.uptimeMillis();
        responseEvent.responseTime = endTime - responseEvent.startTime;
        if (!enableCostMs) {
            reportResponseAsync(responseEvent);
            return;
        }
        long costMs = RespondLaggyManager.getInstance().getCostMs();
        responseEvent.costMs = costMs;

        XLog.d(TAG, "--onNativeResponseEnd: responseTime", responseEvent.responseTime, " startTime=", responseEvent.startTime, " endTime=", endTime, " costMs=", costMs);
        reportResponseAsync(responseEvent);
    }

    /**
     * Creates a pending native event under code 6 and starts its timeout. The activity hash is
     * only logged, and pairing with the end relies on the start time alone.
     */
    @Override
    public void onNativeResponseStart(int activityHash, long startTime) {
        XLog.d(TAG, "onNativeResponseStart", "activityHash:", activityHash,
                "startTime:", startTime, "currentPageEnable:", currentPageEnable);
        if (!currentPageEnable) {
            return;
        }
        int startTimeHash = getStartTimeHash(startTime, 6);

        ResponseEvent responseEvent = new ResponseEvent(startTime, pageName, "native",
                activityWeakRef != null ? activityWeakRef.get() : null,
                getFragment(), "response", "native");

        setOptionTags(responseEvent);

        responseEventMap.put(startTimeHash, responseEvent);
        sendTimeoutMsg(startTimeHash);
    }

    @Override
    public void onPicassoJsResponseEnd(int pageHashCode, long startTime) {
        XLog.d(TAG, "onPicassoJsResponseEnd: pageHashCode=", pageHashCode, " touchStartTime=", startTime);
        int startHash = getStartTimeHash(startTime, 4);
        removeTimeoutMsg(startHash);
        ResponseEvent responseEvent = responseEventMap.remove(startHash);
        if (responseEvent == null) {
            return;
        }
        responseEvent.responseTime = SystemClock.uptimeMillis() - responseEvent.startTime;
        reportResponseAsync(responseEvent);
    }

    @Override
    public void onPicassoJsResponseStart(int pageHashCode, long startTime) {
        if (!currentPageEnable) {
            return;
        }
        int startTimeHash = getStartTimeHash(startTime, 4);

        ResponseEvent responseEvent = new ResponseEvent(startTime, pageName, "picasso",
                activityWeakRef != null ? activityWeakRef.get() : null,
                getFragment(), "response", "js");

        // Picasso id and version tags are added after this call, so they are not overwritten by
        // the custom-tag map.
        setOptionTags(responseEvent);

        SingleRespondLaggyModel singleRespondLaggyModel = picassoRespondLaggyModelMap.get(pageHashCode);

        if (singleRespondLaggyModel != null) {
            if (responseEvent.optionTags == null) {
                responseEvent.optionTags = new HashMap<>();
            }
            responseEvent.optionTags.put("picassoId", singleRespondLaggyModel.getPicassoId());
            responseEvent.optionTags.put("jsVersion", singleRespondLaggyModel.getJsVersion());
            responseEvent.optionTags.put("divaVersion", singleRespondLaggyModel.getDivaVersion());
        }
        responseEventMap.put(startTimeHash, responseEvent);
        sendTimeoutMsg(startTimeHash);
    }

    @Override
    public void onWebViewPageReport(long renderDuration, String pageName, String tech, Map<String, Object> tags) {
        XLog.d(TAG, "onWebViewPageReport: pageNickname=", pageName, " techStack=", tech, " tags=", tags);
        ResponseEvent respondEvent = new ResponseEvent();
        Activity activity = activityWeakRef != null ? activityWeakRef.get() : null;
        respondEvent.activityWeakRef = new WeakReference<>(activity);
        respondEvent.responseTime = renderDuration;
        respondEvent.techStack = tech;
        respondEvent.pageNickname = pageName;
        respondEvent.isWebViewPage = true;

        if (tags != null){
            if ("knb".equals(tech)) {
                respondEvent.jsTags = tags;
            } else {
                Object objGatherSource = tags.get("gatherSource");
                Object objRenderType = tags.get("renderType");
                Object objSr = tags.get("$sr");
                Object objClientTime = tags.get("current_Time");
                if (objGatherSource instanceof String) {
                    respondEvent.gatherSource = (String) objGatherSource;
                }
                if (objRenderType instanceof String) {
                    respondEvent.renderType = (String) objRenderType;
                }
                // Numeric tags are taken only when boxed as `Float`. An `Integer` or `Double`
                // value is ignored and the field keeps its default.
                if (objSr instanceof Float) {
                    respondEvent.sr = (Float) objSr;
                }
                if (objClientTime instanceof Float) {
                    respondEvent.currentTime = ((Float) objClientTime).longValue();
                }
            }

            // Read for every stack, including KNB. A value of 2 makes `reportResponseAsync` drop
            // the event.
            Object objTriggerMetrics = tags.get("triggerMetrics");
            if (objTriggerMetrics instanceof Float) {
                respondEvent.triggerMetrics = ((Float) objTriggerMetrics).intValue();
            }
        }

        reportResponseAsync(respondEvent);
    }

    /**
     * Attaches the event's identifying fields as string tags, so a failure while building tags can
     * be traced to its page and stack.
     */
    public void reportException(Throwable throwable, ResponseEvent pageEvent) {
        Map<String, String> logTags = new HashMap<>();
        logTags.put("pageName", pageEvent.pageName);
        logTags.put("techStack", pageEvent.techStack);
        logTags.put("responseTime", String.valueOf(pageEvent.responseTime));
        logTags.put("gatherSource", pageEvent.gatherSource);
        logTags.put("pageBundle", pageEvent.pageBundle);
        logTags.put("pageNickname", pageEvent.pageNickname);
        exception.reportException(throwable, logTags);
    }

    @Override
    public void showFragment(Activity activity, Object oldOne, Object newOne) {
        currentFragmentRef = new WeakReference<>(newOne);
    }

    @Override
    public void switchToFragment(Activity activity, Object oldOne, Object newOne) {
        currentFragmentRef = new WeakReference<>(newOne);
    }
}
