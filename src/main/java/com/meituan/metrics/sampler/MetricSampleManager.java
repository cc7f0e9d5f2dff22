package com.meituan.metrics.sampler;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.sampler.fps.ScrollHitchEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Samples the scroll smoothness of the pages that report their own frames (MSC and web pages
 * through the RCF bridge): a page's sampling starts when it is entered and is reported when it is
 * left, and the listeners hear each finished sampling with its type.
 */
public final class MetricSampleManager {

    private static final String TAG = "RCF_F";

    /**
     * Sampling types of an MSC page entered and left.
     */
    public static final int SAMPLING_TYPE_MSC_ENTER = 15;
    public static final int SAMPLING_TYPE_MSC_EXIT = 16;

    private static final String EVENT_TYPE = "mobile.fps.scroll.avg.v2.n";
    private static final float DEFAULT_REFRESH_RATE = 60f;

    private static volatile MetricSampleManager instance;

    private final List<PageFpsRecordFinishCallback> recordFinishCallbacks = new CopyOnWriteArrayList<>();

    private ScrollHitchEvent mscPageEvent;

    /**
     * Told when the sampling of a page finished, with how it ended.
     */
    public interface PageFpsRecordFinishCallback {
        void onPageFpsRecordFinish(int samplingType);
    }

    private MetricSampleManager() {
    }

    public static MetricSampleManager getInstance() {
        if (instance == null) {
            synchronized (MetricSampleManager.class) {
                if (instance == null) {
                    instance = new MetricSampleManager();
                }
            }
        }
        return instance;
    }

    /**
     * The refresh rate of the default display; 60 before the metrics have a context.
     */
    public float getRefreshRate() {
        Context context = Metrics.getInstance().getContext();
        if (context == null) {
            return DEFAULT_REFRESH_RATE;
        }
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager == null ? null : displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        float rate = display == null ? 0 : display.getRefreshRate();
        return rate > 0 ? rate : DEFAULT_REFRESH_RATE;
    }

    public void registerPageFpsRecordCallback(PageFpsRecordFinishCallback callback) {
        if (callback != null && !recordFinishCallbacks.contains(callback)) {
            recordFinishCallbacks.add(callback);
        }
    }

    public void unRegisterPageFpsRecordCallback(PageFpsRecordFinishCallback callback) {
        recordFinishCallbacks.remove(callback);
    }

    /**
     * Starts sampling the MSC page now on top; a sampling still open is dropped.
     */
    public synchronized void onMSCPageEnter() {
        mscPageEvent = new ScrollHitchEvent(EVENT_TYPE, "msc", Math.round(getRefreshRate()), null);
        mscPageEvent.optionTags = new HashMap<>();
        mscPageEvent.pageEnterSamplingType = SAMPLING_TYPE_MSC_ENTER;
        mscPageEvent.isWebpage = true;
        Metrics.getInstance().getInterceptorChain().onNewEvent(mscPageEvent);
    }

    /**
     * Ends the MSC page's sampling: its result is reported, and the listeners hear of it.
     */
    public void onMSCPageExit() {
        ScrollHitchEvent event;
        synchronized (this) {
            event = mscPageEvent;
            mscPageEvent = null;
        }
        if (event != null) {
            event.finishRecording();
            Metrics.getInstance().getInterceptorChain().onReportEvent(event);
        }
        for (PageFpsRecordFinishCallback callback : recordFinishCallbacks) {
            callback.onPageFpsRecordFinish(SAMPLING_TYPE_MSC_EXIT);
        }
    }

    /**
     * A web page's scroll, as its script timed it: start only opens it, start and end close it.
     */
    public void setScrollStateTime(String scene, long startTime, long endTime, long transmission, Map<String, Object> tags) {
        ScrollHitchEvent event;
        synchronized (this) {
            event = mscPageEvent;
        }
        if (event == null) {
            XLog.d(TAG, "setScrollStateTime without a sampled page, scene=", scene);
            return;
        }
        Object nickname = tags == null ? null : tags.get("pageNickname");
        event.setJSScrollStateTime(nickname instanceof String ? (String) nickname : scene, startTime, endTime, transmission, tags);
    }

    /**
     * Reports a scroll hitch ratio that a page measured itself.
     */
    public void reportScrollHitchRatio(double value, String pageName, String scene, Map<String, Object> tags) {
        ScrollHitchEvent event = new ScrollHitchEvent(EVENT_TYPE, pageName, Math.round(getRefreshRate()), null);
        event.scrollHitchRatio = value;
        event.optionTags = tags != null ? new HashMap<>(tags) : new HashMap<>();
        event.optionTags.put("scene", scene);
        Metrics.getInstance().getInterceptorChain().onReportEvent(event);
    }
}
