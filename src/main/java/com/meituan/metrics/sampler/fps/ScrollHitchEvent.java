/*
 * Computes a scroll hitch ratio for a page: the share of scrolling wall time spent beyond what
 * frames at the normal frame cost would need. Native frames arrive through addFrameCost. Web
 * frames are buffered by recordWebFrameData in a map keyed by frame time, and are folded into the
 * same totals when setJSScrollStateTime reports a scroll end or when finishRecording runs.
 * finishRecording must run before the ratio is read by getMetricValue, isValid, convertToJson or
 * getDetails. When remote config enables it, totals are also kept per business module, and
 * getBizPageScrollHitchEvents can regroup them into separate events per business page; an optional
 * FrameMetricsAggregator counts per-stage frame durations in 10 ms buckets.
 */
package com.meituan.metrics.sampler.fps;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.FrameMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.meituan.android.common.metricx.config.MetricXConfigBean;
import com.meituan.android.common.metricx.config.MetricXConfigManager;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.MetricsBizPageTagsProvider;
import com.meituan.metrics.config.MetricsRemoteConfigManager;
import com.meituan.metrics.sampler.AbstractSampleEvent;
import com.meituan.metrics.sampler.MetricSampleManager;
import com.meituan.metrics.util.AppUtils;
import com.meituan.metrics.util.JSONUtils;
import com.meituan.metrics.view.event.ViewMotionEventModel;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scroll-period event whose metric is 1 minus expected frame time over scroll wall time, clamped
 * at 0; the scroll sums are in nanoseconds and are cleared by reset().
 */
public class ScrollHitchEvent extends FpsEvent {

    private static final String TAG = "RCF_F";

    /**
     * Module key used for frames recorded while the current business module is null or empty.
     */
    private static final String BIZ_MODULE_UNKNOWN = "biz_unknown";

    /**
     * 是否使用FrameMetricsAggregator
     */
    private static boolean frameMetricsAggregatorEnable;

    static {
        // The listener only writes a static flag, and the flag is read only in the constructor, so
        // a config change affects events constructed afterwards; existing events keep the
        // aggregator they were built with.
        MetricXConfigManager.getInstance().register(new MetricXConfigManager.ConfigChangedListener() {
            @Override
            public void onConfigChanged(@NonNull MetricXConfigBean configBean) {
                frameMetricsAggregatorEnable = configBean.frameMetricsAggregatorEnable;
            }
        });
    }

    //首次滑动开始时间
    private long firstScrollStartTime;
    /**
     * Largest single frame cost seen, in whole milliseconds, from either native or web frames.
     */
    public long maxFrameTime;
    //绝对最大的jank时间
    public long maxJankFrameTime;
    public long costMs;
    //单帧超出正常帧耗时的最大值（debug）
    public long maxSingleDiffTime;
    //新的帧计数
    private int frameCountNew;

    /**
     * Held weakly so the event does not keep an activity alive; getDetails and
     * createBizPageScrollHitchEvent both handle it being cleared.
     */
    protected WeakReference<Activity> activityReference;

    /**
     * The aggregator is built only if the config flag is on at this moment; the chosen flags 1 + 2
     * + 4 + 128 + 256 = 391 select stage indices 0, 1, 2, 7 and 8.
     */
    public ScrollHitchEvent(String type, String name, int frameCount,Activity activity) {
        super(type, name, frameCount);
        activityReference = new WeakReference<>(activity);
        if (frameMetricsAggregatorEnable) {
            mFrameMetricsAggregator = new FrameMetricsAggregator(FrameMetricsAggregator.TOTAL_DURATION | FrameMetricsAggregator.INPUT_DURATION
                    | FrameMetricsAggregator.LAYOUT_MEASURE_DURATION | FrameMetricsAggregator.DELAY_DURATION
                    | FrameMetricsAggregator.ANIMATION_DURATION
            );
        }
    }

    @Override
    public String getLocalEventType() {
        return "mobile.fps.scroll.avg.v2.n";
    }

    /**
     * Emits one log unit under "metrics", carrying the formatted hitch ratio, the page name and
     * the event timestamp.
     */
    @Override
    public void convertToJson(JSONObject jsonObject) throws JSONException {
        JSONArray scrollMetrics = new JSONArray();

        JSONObject pageEntranceInfo = new JSONObject();
        pageEntranceInfo.put("pageName", getName());
        scrollMetrics.put(JSONUtils.buildLogUnit("mobile.fps.scroll.avg.v2.n", AbstractSampleEvent.df.format(getMetricValue()), pageEntranceInfo, ts));

        jsonObject.put("metrics", scrollMetrics);
    }

    /**
     * Only meaningful after finishRecording has run, or after getBizPageScrollHitchEvents has set
     * the ratio directly on a derived event.
     */
    @Override
    public double getMetricValue() {
        return scrollHitchRatio;
    }

    /**
     * Clears the scroll sums, frame counters and per-module map so a reused event starts its next
     * scroll from zero.
     */
    @Override
    public void reset() {
        super.reset();
        scrollWallTime = 0L;
        scrollNormalFrameTime = 0L;
        frameCountNew = 0;
        webFrameCount = 0;
        scrollBizModule = null;
        bizModuleScrollTime.clear();
    }


    /**
     * A ratio of exactly 0 counts as valid; NaN, which calcRatio returns when both sums are zero,
     * fails the comparison.
     */
    @Override
    public boolean isValid() {
        XLog.d(TAG, "ScrollHitchEvent isValid: ", scrollHitchRatio >= 0.0);
        return scrollHitchRatio >= 0.0;
    }



    @Override
    public Map<String, Object> getDetails() {
        // Adds the raw sums next to the ratios so the ratio can be recomputed from the reported
        // values.
        Map<String, Object> details = super.getDetails();
        details.put("slowTimeRatio", slowTimeRatio);
        details.put("scrollHitchRatio", scrollHitchRatio);
        details.put("criticalSlowTimeRatio", criticalSlowTimeRatio);
        details.put("scrollWallTime", scrollWallTime);
        details.put("scrollNormalFrameTime", scrollNormalFrameTime);
        details.put("frameCountNew", frameCountNew);
        details.put("normalFrameCostNanos", normalFrameCostNanos);
        details.put("maxFrameTime", maxFrameTime);
        details.put("maxJankFrameTime", maxJankFrameTime);
        details.put("costMs", costMs);
        // Aggregator counts are attached only when the parent event counted at least one frame.
        if (frameCount > 0) {
            appendFrameMetricsAggregator(details);
        }
        // 以60fps的单帧时长（秒）为基准
        details.put("longestJankTime", Math.max(longestFrameDuration / 1E09 / 0.016666666666666666 - 1, 0f));
        // A minFps of -1 or lower means no minimum was recorded, so the average FPS is reported in
        // its place.
        if (Double.compare(minFps, -1) > 0) {
            details.put("minFPS", minFps);
        } else {
            details.put("minFPS", getAvgFps());
        }
        details.put("fps", getAvgFps());
        // Fragment name and tags are added only while the activity is still reachable; fragment
        // tags overwrite any detail with the same key.
        Activity activity = activityReference == null ? null : activityReference.get();
        if (activity != null) {
            String fragmentName = AppUtils.tryToGetFragmentNameFromActivityNew(activity);
            Map<String, Object> fragmentTags = AppUtils.tryToGetFragmentTagsFromActivityNew(activity, "fps_scroll");

            if (fragmentName != null) {
                details.put("fragmentName", fragmentName);
            }

            if (fragmentTags != null && fragmentTags.size() > 0) {
                details.putAll(fragmentTags);
            }
        }
        // Each module's ratio here is the one stored by finishRecording or
        // getBizPageScrollHitchEvents, or 0 if neither computed it for that module.
        if (MetricsRemoteConfigManager.getInstance().rfBizModuleEnable(getName())) {
            try {
                JSONObject bizModuleScrollHitchRatioInfo = new JSONObject();

                for (Map.Entry<String, BizModuleScrollInfo> entry : bizModuleScrollTime.entrySet()) {
                    String moduleName = entry.getKey();
                    BizModuleScrollInfo scrollInfo = entry.getValue();

                    JSONObject bizModuleScrollHitchRatio = new JSONObject();
                    bizModuleScrollHitchRatio.put("scrollWallTime", scrollInfo.scrollWallTime);
                    bizModuleScrollHitchRatio.put("scrollNormalFrameTime", scrollInfo.scrollNormalFrameTime);
                    bizModuleScrollHitchRatio.put("scrollHitchRatio", scrollInfo.scrollHitchRatio);

                    bizModuleScrollHitchRatioInfo.put(moduleName, bizModuleScrollHitchRatio);
                }

                details.put("bizModuleScrollHitchRatio", bizModuleScrollHitchRatioInfo);
            } catch (JSONException e) {
                XLog.e(TAG, "append bizModuleScrollHitchRatio error", e);
            }
        }

        XLog.d(TAG, "getDetails: " + details);
        return details;
    }

    public long getFirstScrollStartTime() {
        return firstScrollStartTime;
    }

    public void setFirstScrollStartTime(long firstScrollStartTime) {
        this.firstScrollStartTime = firstScrollStartTime;
    }

    /**
     * Native-frame path: each call adds the frame's actual cost to the wall time and one normal
     * frame cost to the expected time. Example: a 33 ms frame at a 16.67 ms normal cost adds both
     * values and raises maxJankFrameTime to at least 16 ms, because toMillis truncates.
     */
    @Override
    public void addFrameCost(long costTimeNanos) {
        if (Metrics.debug) {
            XLog.d(TAG, "addFrameCost costTimeMills:", TimeUnit.NANOSECONDS.toMillis(costTimeNanos), "normalFrameCostMills:", TimeUnit.NANOSECONDS.toMillis(normalFrameCostNanos));
        }
        maxFrameTime = Math.max(maxFrameTime, TimeUnit.NANOSECONDS.toMillis(costTimeNanos));
        //计算maxJankFrameTime，计算方法为实际帧时间减去正常时间，换算成时间单位ms
        maxJankFrameTime = Math.max(maxJankFrameTime, TimeUnit.NANOSECONDS.toMillis(costTimeNanos - normalFrameCostNanos));
        scrollNormalFrameTime += normalFrameCostNanos;
        scrollWallTime += costTimeNanos;
        frameCountNew++;

        // Frames are attributed to whichever module setScrollBizModule last set when the frame
        // arrives, or to the unknown key.
        if (MetricsRemoteConfigManager.getInstance().rfBizModuleEnable(getName())) {
            String bizModule = TextUtils.isEmpty(scrollBizModule) ? BIZ_MODULE_UNKNOWN : scrollBizModule;
            XLog.d(TAG,
                    "native bizModule:", bizModule,
                    "costTimeNanos:", costTimeNanos,
                    "normalFrameCostNanos:", normalFrameCostNanos);
            if (bizModuleScrollTime.containsKey(bizModule)) {
                BizModuleScrollInfo scrollInfo = bizModuleScrollTime.get(bizModule);
                scrollInfo.scrollWallTime += costTimeNanos;
                scrollInfo.scrollNormalFrameTime += normalFrameCostNanos;
            } else {
                BizModuleScrollInfo scrollInfo = new BizModuleScrollInfo(costTimeNanos, normalFrameCostNanos);
                bizModuleScrollTime.put(bizModule, scrollInfo);
            }
        }
        updateDebugInfo(costTimeNanos);
    }

    /**
     * Must run before the ratio is read. For web pages it first counts buffered frames of a scroll
     * that started but reported no end, where an end of 0 means open-ended.
     */
    @Override
    public void finishRecording() {
        super.finishRecording();
        XLog.d(TAG, "finishRecording isWebpage:", isWebpage,
                "isWebMixPage:", isWebMixPage,
                ", scrollStartTime:", scrollStartTime,
                ", scrollEndTime:", scrollEndTime,
                ", scrollWallTime:", scrollWallTime,
                ", scrollNormalFrameTime:", scrollNormalFrameTime);
        if (isWebpage) {
            // When an end was reported, setJSScrollStateTime already counted that window and
            // emptied the buffer, so only the unfinished case is handled here.
            if (scrollStartTime > 0 && scrollEndTime == 0) {
                XLog.d(TAG, "scrollStartTime:", scrollStartTime, "scrollEndTime:", scrollEndTime);
                calculateWallTimeAndFrameCount(scrollStartTime, scrollEndTime);
            }
            // Mixed pages keep the native expected time and add ideal time for the web frames
            // only; pure web pages replace it with ideal time for every counted frame. Example: at
            // 60 Hz, 3 frames give 1e9 / 60 × 3 = 50,000,000 ns.
            if (isWebMixPage) {
                scrollNormalFrameTime += (long) (1E09 / MetricSampleManager.getInstance().getRefreshRate() * webFrameCount);
            } else {
                scrollNormalFrameTime = (long) (1E09 / MetricSampleManager.getInstance().getRefreshRate() * frameCountNew);
            }
        }

        // Example: 100 ms of wall time against 80 ms expected gives 1 - 0.8 = 0.2.
        scrollHitchRatio = calcRatio(scrollWallTime, scrollNormalFrameTime);
        XLog.d(TAG, "finishRecording scrollHitchRatio:", scrollHitchRatio,
                ", scrollWallTime:", scrollWallTime,
                ", scrollNormalFrameTime:", scrollNormalFrameTime);
        // Modules with no positive wall time are skipped and keep their previous ratio.
        if (MetricsRemoteConfigManager.getInstance().rfBizModuleEnable(getName())) {
            for (BizModuleScrollInfo scrollInfo: bizModuleScrollTime.values()) {
                if (scrollInfo != null && scrollInfo.scrollWallTime > 0) {
                    scrollInfo.calcScrollHitchRatio();
                }
            }
        }
    }

    /**
     * The parent processes the frame first; the aggregator receives it only if one was created at
     * construction.
     */
    @Override
    @RequiresApi(api = 24)
    public void onMetricsAvailable(FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        super.onMetricsAvailable(frameMetrics, dropCountSinceLastInvocation);
        if (mFrameMetricsAggregator != null) {
            mFrameMetricsAggregator.onFrameMetricsAvailable(frameMetrics, dropCountSinceLastInvocation);
        }
    }

    /**
     * Example: 50 ms wall and 40 ms expected give 1 - 0.8 = 0.2, and expected above wall gives a
     * negative value clamped to 0. The division is in float, so wall 0 with expected above 0
     * yields 0, and both 0 yield NaN.
     */
    private static double calcRatio(long wallTimeCost, long frameTimeCost) {
        return Math.max(0f, 1f - 1f * frameTimeCost / wallTimeCost);
    }

    /**
     * Maps each stage index to a readable key and stores the whole map as a single string. Indices
     * whose array was never created map to null, and index 8 (animation) has no case, so it is not
     * included.
     */
    private void appendFrameMetricsAggregator(Map<String, Object> details) {
        if(mFrameMetricsAggregator == null){
            return ;
        }
        SparseIntArray[] metrics = mFrameMetricsAggregator.getMetrics();
        if(metrics == null || metrics.length <= 0){
            return ;
        }
        HashMap<String, Object> frameMetricsAggregators = new HashMap<>();
        for (int i = 0; i < metrics.length; i++) {
            switch (i) {
                case FrameMetricsAggregator.TOTAL_INDEX:
                    frameMetricsAggregators.put("total", metrics[i]);
                    break;
                case FrameMetricsAggregator.INPUT_INDEX:
                    frameMetricsAggregators.put("input", metrics[i]);
                    break;
                case FrameMetricsAggregator.LAYOUT_MEASURE_INDEX:
                    frameMetricsAggregators.put("layout_measure", metrics[i]);
                    break;
                case FrameMetricsAggregator.DRAW_INDEX:
                    frameMetricsAggregators.put("draw", metrics[i]);
                    break;
                case FrameMetricsAggregator.SYNC_INDEX:
                    frameMetricsAggregators.put("sync", metrics[i]);
                    break;
                case FrameMetricsAggregator.COMMAND_INDEX:
                    frameMetricsAggregators.put("command", metrics[i]);
                    break;
                case FrameMetricsAggregator.SWAP_INDEX:
                    frameMetricsAggregators.put("swap", metrics[i]);
                    break;
                case FrameMetricsAggregator.DELAY_INDEX:
                    frameMetricsAggregators.put("delay", metrics[i]);
                    break;
                default:
                    break;
            }
        }
        // Key order in the string follows HashMap iteration and is not fixed.
        details.put("frameMetricsAggregator", frameMetricsAggregators.toString());
    }

    //滑动debug信息
    public long getCostTimeNanosDebug() {
        return costTimeNanosDebug;
    }

    /**
     * Debug sums advanced by updateDebugInfo only when Metrics.debug is on; this class's reset()
     * does not clear them.
     */
    private long costTimeNanosDebug;

    public void setCostTimeNanosDebug(long costTimeNanosDebug) {
        this.costTimeNanosDebug = costTimeNanosDebug;
    }

    private long scrollNormalFrameTimeDebug;

    public long getScrollNormalFrameTimeDebug() {
        return scrollNormalFrameTimeDebug;
    }

    public void setScrollNormalFrameTimeDebug(long scrollNormalFrameTimeDebug) {
        this.scrollNormalFrameTimeDebug = scrollNormalFrameTimeDebug;
    }

    /**
     * Debug frame count that grows together with costTimeNanosDebug.
     */
    public int frameCountNewDebug;

    //页面入场类型
    public int pageEnterSamplingType;

    /**
     * Set by setNativeScroll; when true, finishRecording derives the expected time from the
     * refresh rate rather than from per-frame normal costs.
     */
    public boolean isWebpage;

    /**
     * Decides in finishRecording whether ideal web-frame time is added to the native expected
     * total or replaces it.
     */
    public boolean isWebMixPage;

    //触发监控类型
    public int triggerMetrics;

    //是否WebView滑动
    public volatile boolean webScrollFlag;

    //js接口调用次数
    private int jsScrollCount;

    //js接口偏差总时长
    private long offsetTotalTime;

    //是否首次加载MSC页面
    public boolean isFirstLoadMSCPage;

    //记录js传过来的页面name
    public String jsPageNickname;

    //接受js传过来的tags
    public Map<String, Object> jsTags;

    //记录msc页面nickname
    public String mscPageNickname;

    /**
     * Module currently being scrolled; it is the attribution key for every frame counted until it
     * changes.
     */
    private String scrollBizModule;
    /**
     * Wall and expected sums keyed by module name, with unattributed frames under biz_unknown;
     * cleared by reset and regrouped by getBizPageScrollHitchEvents.
     */
    private final Map<String, BizModuleScrollInfo> bizModuleScrollTime = new ConcurrentHashMap<>();

    // webView滑动成功帧数及帧时间统计map,key:帧时间，value:帧耗时（换算成纳秒）
    private ConcurrentHashMap<Long, Long> frameMap = new ConcurrentHashMap<>();

    // 接受js传过来的滑动开始时间点/结束时间点
    private long scrollStartTime, scrollEndTime;

    // 滑动期间帧耗时总和（纳秒）
    private long scrollWallTime;

    // 滑动期间正常帧耗时总和（纳秒）
    private long scrollNormalFrameTime;

    // web滑动统计到的帧数
    private int webFrameCount;

    /**
     * Null unless the config flag was on when this event was constructed.
     */
    private FrameMetricsAggregator mFrameMetricsAggregator;

    /**
     * Each event owns a single-thread scheduler that runs only the 5-second cleanup task; that
     * task writes webScrollFlag from its own thread, and the flag is volatile so the recording
     * side sees the write.
     */
    private ScheduledExecutorService webScrollModelExecutorService = JarvisExecutors.createSingleThreadScheduler("WebScrollModel");

    /**
     * Latest cleanup task, kept so that a new start or an end report can cancel it before it
     * clears the buffer.
     */
    private ScheduledFuture<?> webScrollModelFuture;

    /**
     * Buffers one web frame while recording is on; frames are only stored here and are counted
     * later, once a scroll window is known. A message without a Long obj is stored under frame
     * time 0, and a later frame with the same time overwrites the earlier one.
     */
    public void recordWebFrameData(Message msg) {
        //避免进入无效数据
        if (webScrollFlag) {

            //录制nFrameTime耗时，以及帧时间
            long frameTime = 0, costTimeNanos;

            if (msg.obj instanceof Long) {
                frameTime = (Long) msg.obj;
            }

            // arg2为1003时arg1已是纳秒耗时
            if (msg.arg2 == 1003) {
                // In this case arg1 is used as-is as the cost in nanoseconds.
                costTimeNanos = msg.arg1;
            } else {
                //单位转换：将ms转换成nanos(纳秒)
                costTimeNanos = (long) (msg.arg2 * 1e6f);
            }
            // Example: arg2 = 20 (not 1003) stores 20,000,000 ns under the frame time.
            frameMap.put(frameTime, costTimeNanos);
        }
    }

    /**
     * Counts buffered frames whose time lies in [start, end], or from start onward when end is 0,
     * adding their cost to wall time and to both frame counters and updating the max-frame fields.
     * Page-level expected time is not added here; finishRecording derives it from the counters and
     * the refresh rate. Per-module expected time does use normalFrameCostNanos.
     */
    private void calculateWallTimeAndFrameCount(long mStartTime, long mEndTime) {
        for (Map.Entry<Long, Long> entry : frameMap.entrySet()) {
            long currentTime = entry.getKey();
            if (currentTime >= mStartTime && (mEndTime == 0 || currentTime <= mEndTime)) {
                maxFrameTime = Math.max(maxFrameTime, TimeUnit.NANOSECONDS.toMillis(entry.getValue()));
                maxJankFrameTime = Math.max(maxJankFrameTime, TimeUnit.NANOSECONDS.toMillis(entry.getValue() - normalFrameCostNanos));
                scrollWallTime += entry.getValue();
                frameCountNew++;
                webFrameCount++;

                // Web frames reach the per-module sums only when both the MSC switch and the
                // general module switch are on for this page.
                if (MetricsRemoteConfigManager.getInstance().rfBizModuleMSCEnable(getName())
                        && MetricsRemoteConfigManager.getInstance().rfBizModuleEnable(getName())) {
                    //js页面中rf打点
                    String bizModule = TextUtils.isEmpty(scrollBizModule) ? BIZ_MODULE_UNKNOWN : scrollBizModule;
                    XLog.d(TAG,
                            "js bizModule:", bizModule,
                            "costTimeNanos:", entry.getValue(),
                            "normalFrameCostNanos:", normalFrameCostNanos);
                    if (bizModuleScrollTime.containsKey(bizModule)) {
                        BizModuleScrollInfo scrollInfo = bizModuleScrollTime.get(bizModule);
                        scrollInfo.scrollWallTime += entry.getValue();
                        scrollInfo.scrollNormalFrameTime += normalFrameCostNanos;
                    } else {
                        BizModuleScrollInfo scrollInfo = new BizModuleScrollInfo(entry.getValue(), normalFrameCostNanos);
                        bizModuleScrollTime.put(bizModule, scrollInfo);
                    }
                }
                updateDebugInfo(entry.getValue());
            }
        }
    }

    /**
     * Receives scroll reports from the JS side. A start with end 0 restarts recording with a fresh
     * 5-second timeout. A start with an end stops recording, counts the buffered frames in that
     * window, and empties the buffer. Every call, including ones matching neither case, adds its
     * offset and counts toward the average.
     */
    public void setJSScrollStateTime(String pageNickName, long scrollStartTime, long scrollEndTime, long offSetTime,
                                     Map<String, Object> tags) {
        XLog.d(TAG, "setJSScrollStateTime jsPageNickname:", pageNickName,
                "scrollStartTime:", scrollStartTime,
                "scrollEndTime:", scrollEndTime,
                "offsetTime:", offSetTime,
                "tags:", tags);
        this.jsPageNickname = pageNickName;
        this.scrollStartTime = scrollStartTime;
        this.scrollEndTime = scrollEndTime;
        this.jsTags = tags;
        if (null != tags) {
            Object obj = tags.get("triggerMetrics");
            // triggerMetrics is read only when the tag arrives as a Float; other types leave the
            // previous value unchanged.
            if (obj instanceof Float) {
                triggerMetrics = ((Float) obj).intValue();
            }
        }
        if (scrollStartTime > 0 && scrollEndTime == 0) {
            cancelTimer();
            webScrollFlag = true;
            startTimerAndCleanData();
        }

        if (scrollStartTime > 0 && scrollEndTime > 0) {
            webScrollFlag = false;
            cancelTimer();
            calculateWallTimeAndFrameCount(scrollStartTime, scrollEndTime);
            frameMap.clear();
        }

        offsetTotalTime += offSetTime;
        jsScrollCount++;
    }

    /**
     * Integer average of the reported offsets, e.g. a total of 30 over 3 calls gives 10; returns
     * -1 when no call was made or the total is not positive.
     */
    public long getAvgOffSetTime() {
        return (offsetTotalTime > 0 && jsScrollCount > 0) ? offsetTotalTime / jsScrollCount : -1;
    }

    /**
     * Marks the page type and starts buffering web frames with the same 5-second timeout as a JS
     * start report.
     */
    public void setNativeScroll(boolean isWebpage) {
        this.isWebpage = isWebpage;
        webScrollFlag = true;
        startTimerAndCleanData();
    }

    /*5秒后清理web帧数据并结束web滑动记录*/
    private void startTimerAndCleanData() {
        // Unless a start or end report cancels it within 5 seconds, the task drops all buffered
        // frames and stops recording, so the frames of an unfinished scroll are not kept.
        webScrollModelFuture = webScrollModelExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                //清除本地map
                frameMap.clear();
                webScrollFlag = false;
            }
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * cancel(true) also interrupts the task if it is already running.
     */
    private void cancelTimer() {
        if (webScrollModelFuture != null) {
            webScrollModelFuture.cancel(true);
        }
    }

    /**
     * Mirrors the real sums for each counted frame; maxSingleDiffTime keeps the largest excess in
     * nanoseconds, e.g. a 40 ms frame at a 16.67 ms normal cost gives about 23,333,333.
     */
    private void updateDebugInfo(long costTimeNanos) {
        if (Metrics.debug) {
            costTimeNanosDebug += costTimeNanos;
            scrollNormalFrameTimeDebug += normalFrameCostNanos;
            frameCountNewDebug++;
            long singleCostDiffTime = costTimeNanos - normalFrameCostNanos;
            if (singleCostDiffTime > maxSingleDiffTime) {
                maxSingleDiffTime = singleCostDiffTime;
            }
        }
    }

    /**
     * Copies the page identity, timestamp and scroll sums into a new event. optionTags are copied
     * into a new map, so later tag changes on the copy do not reach this event, and touchInfo is
     * removed from the copy. Per-module sums are not copied, and the copy's ratio is left for the
     * caller to set.
     */
    private ScrollHitchEvent createBizPageScrollHitchEvent() {
        Activity activity = activityReference != null ? activityReference.get() : null;
        ScrollHitchEvent event = new ScrollHitchEvent(getType(), getPageName(), getMaxFrameCount(), activity);
        event.ts = this.ts;
        event.configFrom = configFrom;
        if (optionTags != null) {
            event.optionTags = new HashMap<>(optionTags);
        }
        event.optionTags.remove("touchInfo");
        event.raw = raw;
        event.setSid(getSid());
        event.setPid(getPid());
        event.minFps = minFps;
        event.scrollType = scrollType;
        event.scrollWallTime = scrollWallTime;
        event.scrollNormalFrameTime = scrollNormalFrameTime;
        event.scrollBizModule = scrollBizModule;
        event.frameCountNew = frameCountNew;
        event.webFrameCount = webFrameCount;
        return event;
    }

    /**
     * Splits this event into one event per business page and returns null when the activity
     * supplies no page tags. Each module is matched to a parent page tag; matched modules whose
     * tags contain a pageNickname are summed into that page's event and subtracted from a default
     * event that starts with the full totals. Example: totals of 100/80 ms and a module with 60/50
     * ms under page P give P a ratio of 1 - 50/60 ≈ 0.167, and the default event 40/30 ms with a
     * ratio of 0.25.
     */
    public List<ScrollHitchEvent> getBizPageScrollHitchEvents(Activity activity) {
        if (!(activity instanceof MetricsBizPageTagsProvider)) {
            return null;
        }
        Map<String, Object> bizPageTags =
                ((MetricsBizPageTagsProvider) activity).getBizPageTags("fps_scroll");
        if (bizPageTags == null) {
            return null;
        }

        XLog.d(TAG, "--getBizPageScrollHitchEvents: bizPageTags=", bizPageTags.keySet(), ", bizModuleTags=", bizModuleScrollTime.keySet());

        Map<String, ScrollHitchEvent> bizPageScrollHitchRatioMap = new HashMap<>();

        List<ScrollHitchEvent> resultEvents = new ArrayList<>();

        //创建instance默认pageScrollHitchRatio
        ScrollHitchEvent defaultPageEvent = createBizPageScrollHitchEvent();
        // This reads this event's optionTags directly, so they must be set before the call.
        defaultPageEvent.optionTags.put("pageNickname", "biz_page_" + optionTags.get("pageNickname"));

        if (!bizPageTags.isEmpty() && !bizModuleScrollTime.isEmpty()) {
            //遍历module并找到自己父节点
            for (Map.Entry<String, BizModuleScrollInfo> entry : bizModuleScrollTime.entrySet()) {
                String bizTag = entry.getKey();
                BizModuleScrollInfo scrollInfo = entry.getValue();

                // A parent tag not found among the page tags leaves the module's time in the
                // default event.
                String parentTag = ViewMotionEventModel.getInstance().getParentBizPageTag(bizTag, bizPageTags.keySet());
                if (bizPageTags.containsKey(parentTag)) {
                    Map<String, Object> parentBizPageTags;
                    XLog.d(TAG, "--getBizPageTags init: bizTag=", parentTag, " bizTags=", bizPageTags);
                    Object parentTagObject = bizPageTags.get(parentTag);
                    // A map value is copied so that the nickname rewrite below does not alter the
                    // activity's tags; otherwise the tags are looked up by name.
                    if (parentTagObject instanceof Map) {
                        Map<String, Object> parentTagMap = (Map<String, Object>) parentTagObject;
                        parentBizPageTags = new HashMap<>(parentTagMap);
                    } else {
                        parentBizPageTags = ViewMotionEventModel.getInstance().getBizPageTagsMap(activity, parentTag, "fps_scroll");
                    }
                    XLog.d(TAG, "--getBizPageTags find result: bizTag=", parentTag, " bizTags=", parentBizPageTags);

                    if (scrollInfo != null && parentBizPageTags != null && !parentBizPageTags.isEmpty() && parentBizPageTags.containsKey("pageNickname")) {
                        String pageNickname = "biz_page_" + parentBizPageTags.get("pageNickname");
                        parentBizPageTags.put("pageNickname", pageNickname);
                        ScrollHitchEvent pageEvent;
                        // Modules under the same page nickname are merged by summing their times
                        // and recomputing, so the page ratio is the ratio of the combined sums.
                        if (bizPageScrollHitchRatioMap.containsKey(pageNickname)) {
                            pageEvent = bizPageScrollHitchRatioMap.get(pageNickname);
                            long scrollWallTime = pageEvent.scrollWallTime + scrollInfo.scrollWallTime;
                            long scrollNormalFrameTime = pageEvent.scrollNormalFrameTime + scrollInfo.scrollNormalFrameTime;

                            pageEvent.scrollWallTime = scrollWallTime;
                            pageEvent.scrollNormalFrameTime = scrollNormalFrameTime;
                            pageEvent.scrollHitchRatio = calcRatio(scrollWallTime, scrollNormalFrameTime);
                        } else {
                            pageEvent = createBizPageScrollHitchEvent();
                            pageEvent.scrollWallTime = scrollInfo.scrollWallTime;
                            pageEvent.scrollNormalFrameTime = scrollInfo.scrollNormalFrameTime;
                            // This also stores the ratio on the module info itself.
                            scrollInfo.calcScrollHitchRatio();
                            pageEvent.scrollHitchRatio = scrollInfo.scrollHitchRatio;
                        }
                        // Page tags are applied over the copied tags, so the prefixed nickname
                        // replaces the default one.
                        pageEvent.optionTags.putAll(parentBizPageTags);
                        bizPageScrollHitchRatioMap.put(pageNickname, pageEvent);

                        defaultPageEvent.scrollWallTime -= scrollInfo.scrollWallTime;
                        defaultPageEvent.scrollNormalFrameTime -= scrollInfo.scrollNormalFrameTime;
                    }
                }
            }
        }

        // The default event is kept only if unmatched modules left positive wall time; it is keyed
        // by its page name, while business pages are keyed by their prefixed nickname.
        if (defaultPageEvent.scrollWallTime > 0) {
            defaultPageEvent.scrollHitchRatio = calcRatio(defaultPageEvent.scrollWallTime, defaultPageEvent.scrollNormalFrameTime);
            bizPageScrollHitchRatioMap.put(defaultPageEvent.getPageName(), defaultPageEvent);
        }
        // Result order follows HashMap iteration and is not fixed.
        for (Map.Entry<String, ScrollHitchEvent> pageEntry : bizPageScrollHitchRatioMap.entrySet()) {
            resultEvents.add(pageEntry.getValue());
            XLog.d(TAG, "--getBizPageScrollHitchEvents: result=", pageEntry.getKey(), " : ", pageEntry.getValue());
        }
        return resultEvents;
    }

    /**
     * Applies to frames added after the call; earlier frames stay under the module that was
     * current when they arrived.
     */
    public void setScrollBizModule(String scrollBizModule) {
        this.scrollBizModule = scrollBizModule;
    }

    /**
     * Counts each tracked frame stage in 10 ms buckets, one SparseIntArray per stage index; the
     * tracking flag for index i is the bit 1 << i.
     */
    @RequiresApi(api = 24)
    public static class FrameMetricsAggregator {
        public static final int ANIMATION_DURATION = 256;
        public static final int ANIMATION_INDEX = 8;
        public static final int COMMAND_DURATION = 32;
        public static final int COMMAND_INDEX = 5;
        public static final int DELAY_DURATION = 128;
        public static final int DELAY_INDEX = 7;
        public static final int DRAW_DURATION = 8;
        public static final int DRAW_INDEX = 3;
        /**
         * 511 sets bits 0 through 8, which covers all nine stages.
         */
        public static final int EVERY_DURATION = 511;
        public static final int INPUT_DURATION = 2;
        public static final int INPUT_INDEX = 1;
        private static final int LAST_INDEX = 8;
        public static final int LAYOUT_MEASURE_DURATION = 4;
        public static final int LAYOUT_MEASURE_INDEX = 2;
        private static final int NANOS_PER_10MS = 10000000;
        public static final int SWAP_DURATION = 64;
        public static final int SWAP_INDEX = 6;
        public static final int SYNC_DURATION = 16;
        public static final int SYNC_INDEX = 4;
        public static final int TOTAL_DURATION = 1;
        public static final int TOTAL_INDEX = 0;

        /**
         * Nine slots for indices 0 to LAST_INDEX; slots for untracked stages stay null.
         */
        private SparseIntArray[] mMetrics = new SparseIntArray[9];
        private int mTrackingFlags;

        /**
         * Tracks only the total frame duration.
         */
        public FrameMetricsAggregator() {
            this(TOTAL_DURATION);
        }

        public FrameMetricsAggregator(int trackingFlags) {
            mTrackingFlags = trackingFlags;
            // 仅为需要统计的指标创建分桶
            for (int i = 0; i <= LAST_INDEX; i++) {
                // Example: flags 129 (1 + 128) create arrays only at indices 0 and 7.
                if (mMetrics[i] == null && (mTrackingFlags & 1 << i) != 0) {
                    mMetrics[i] = new SparseIntArray();
                }
            }
        }

        // 按10ms分桶计数（key单位ms），超过1秒的按1秒计
        public void addDurationItem(SparseIntArray buckets, long durationNanos) {
            // Example: 23.4 ms is 23,400,000 / 10,000,000 = 2, times 10 gives key 20; 2.5 s is
            // capped to key 1000. Negative durations are skipped, and a null array (an untracked
            // stage) makes the call do nothing.
            if (buckets != null) {
                if (durationNanos > 1000000000L) {
                    durationNanos = 1000000000L;
                }
                int bucketIndex = (int) (durationNanos / NANOS_PER_10MS * 10L);
                if (durationNanos >= 0 && bucketIndex >= 0) {
                    buckets.put(bucketIndex, buckets.get(bucketIndex) + 1);
                }
            }
        }

        /**
         * Returns the live array, so callers see counts added later and can change them.
         */
        public SparseIntArray[] getMetrics() {
            return mMetrics;
        }

        /**
         * Each tracked stage adds its FrameMetrics value in nanoseconds;
         * dropCountSinceLastInvocation does not affect the counts.
         */
        public void onFrameMetricsAvailable(FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
            if ((mTrackingFlags & TOTAL_DURATION) != 0) {
                addDurationItem(mMetrics[TOTAL_INDEX], frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION));
            }
            if ((mTrackingFlags & INPUT_DURATION) != 0) {
                addDurationItem(mMetrics[INPUT_INDEX], frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION));
            }
            if ((mTrackingFlags & LAYOUT_MEASURE_DURATION) != 0) {
                addDurationItem(mMetrics[LAYOUT_MEASURE_INDEX], frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION));
            }
            if ((mTrackingFlags & DRAW_DURATION) != 0) {
                addDurationItem(mMetrics[DRAW_INDEX], frameMetrics.getMetric(FrameMetrics.DRAW_DURATION));
            }
            if ((mTrackingFlags & SYNC_DURATION) != 0) {
                addDurationItem(mMetrics[SYNC_INDEX], frameMetrics.getMetric(FrameMetrics.SYNC_DURATION));
            }
            if ((mTrackingFlags & SWAP_DURATION) != 0) {
                addDurationItem(mMetrics[SWAP_INDEX], frameMetrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION));
            }
            if ((mTrackingFlags & COMMAND_DURATION) != 0) {
                addDurationItem(mMetrics[COMMAND_INDEX], frameMetrics.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION));
            }
            if ((mTrackingFlags & DELAY_DURATION) != 0) {
                addDurationItem(mMetrics[DELAY_INDEX], frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION));
            }
            if ((mTrackingFlags & ANIMATION_DURATION) != 0) {
                addDurationItem(mMetrics[ANIMATION_INDEX], frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION));
            }
        }
    }

    /**
     * Wall and expected sums for one module, in nanoseconds; the ratio is stored only when
     * calcScrollHitchRatio is called.
     */
    public static final class BizModuleScrollInfo {

        long scrollWallTime;
        long scrollNormalFrameTime;
        double scrollHitchRatio;

        public BizModuleScrollInfo(long scrollWallTime, long scrollNormalFrameTime) {
            this.scrollWallTime = scrollWallTime;
            this.scrollNormalFrameTime = scrollNormalFrameTime;
        }

        /**
         * Uses the same clamped formula as the page-level ratio.
         */
        public void calcScrollHitchRatio() {
            scrollHitchRatio = calcRatio(scrollWallTime, scrollNormalFrameTime);
        }
    }
}
