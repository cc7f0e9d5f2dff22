package com.meituan.metrics.sampler.fps;

import android.view.FrameMetrics;

import androidx.annotation.RequiresApi;

import com.meituan.metrics.sampler.AbstractSampleEvent;
import com.meituan.metrics.util.JSONUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The frame rate of a page while it was sampled: every frame's cost is added, and at the end the
 * event knows its average and lowest frame rate, its longest frame, and which share of the time
 * went to slow frames (over the normal frame time) and to critically slow ones (over three normal
 * frames).
 */
public class FpsEvent extends AbstractSampleEvent {

    private static final long NANOS_PER_SECOND = 1000000000L;
    private static final int CRITICAL_SLOW_FRAMES = 3;

    private final String type;
    private final String name;
    private final int maxFrameCount;

    /**
     * The cost of one frame at the display's refresh rate.
     */
    protected final long normalFrameCostNanos;

    protected int frameCount;
    protected long totalFrameCostNanos;
    protected long slowFrameCostNanos;
    protected long criticalSlowFrameCostNanos;
    protected long longestFrameDuration;

    public double scrollHitchRatio;
    public double slowTimeRatio;
    public double criticalSlowTimeRatio;
    public double minFps = -1;
    public String scrollType;

    private int windowFrames;
    private long windowCostNanos;

    public FpsEvent(String type, String name, int maxFrameCount) {
        this.type = type;
        this.name = name;
        this.maxFrameCount = maxFrameCount > 0 ? maxFrameCount : 60;
        this.normalFrameCostNanos = NANOS_PER_SECOND / this.maxFrameCount;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getMaxFrameCount() {
        return maxFrameCount;
    }

    @Override
    public String getEventType() {
        return type;
    }

    @Override
    public String getPageName() {
        return name;
    }

    @Override
    public String getLocalEventType() {
        return "mobile.fps";
    }

    /**
     * Frames per second over the sampled time, at most the refresh rate; 0 before any frame.
     */
    public double getAvgFps() {
        if (frameCount == 0 || totalFrameCostNanos <= 0) {
            return 0;
        }
        return Math.min(maxFrameCount, frameCount * (double) NANOS_PER_SECOND / totalFrameCostNanos);
    }

    @Override
    public double getMetricValue() {
        return getAvgFps();
    }

    @Override
    public boolean isValid() {
        return frameCount > 0;
    }

    /**
     * Adds a frame by its cost.
     */
    public void addFrameCost(long costTimeNanos) {
        if (costTimeNanos > 0) {
            countFrame(costTimeNanos);
        }
    }

    private void countFrame(long costTimeNanos) {
        frameCount++;
        totalFrameCostNanos += costTimeNanos;
        longestFrameDuration = Math.max(longestFrameDuration, costTimeNanos);
        if (costTimeNanos > normalFrameCostNanos) {
            slowFrameCostNanos += costTimeNanos;
        }
        if (costTimeNanos > CRITICAL_SLOW_FRAMES * normalFrameCostNanos) {
            criticalSlowFrameCostNanos += costTimeNanos;
        }
        // The lowest rate is taken over whole seconds of frames.
        windowFrames++;
        windowCostNanos += costTimeNanos;
        if (windowCostNanos >= NANOS_PER_SECOND) {
            double fps = windowFrames * (double) NANOS_PER_SECOND / windowCostNanos;
            minFps = minFps < 0 ? fps : Math.min(minFps, fps);
            windowFrames = 0;
            windowCostNanos = 0;
        }
    }

    /**
     * Counts the frame that the window's frame metrics describe. Subclasses that keep their own
     * sums over some frames (a scroll's) take those through addFrameCost.
     */
    @RequiresApi(api = 24)
    public void onMetricsAvailable(FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        long costTimeNanos = frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION);
        if (costTimeNanos > 0) {
            countFrame(costTimeNanos);
        }
    }

    public void finishRecording() {
        if (totalFrameCostNanos > 0) {
            slowTimeRatio = (double) slowFrameCostNanos / totalFrameCostNanos;
            criticalSlowTimeRatio = (double) criticalSlowFrameCostNanos / totalFrameCostNanos;
        }
    }

    @Override
    public void reset() {
        super.reset();
        frameCount = 0;
        totalFrameCostNanos = 0;
        slowFrameCostNanos = 0;
        criticalSlowFrameCostNanos = 0;
        longestFrameDuration = 0;
        scrollHitchRatio = 0;
        slowTimeRatio = 0;
        criticalSlowTimeRatio = 0;
        minFps = -1;
        windowFrames = 0;
        windowCostNanos = 0;
    }

    public Map<String, Object> getDetails() {
        Map<String, Object> details = getDetails(true);
        details.put("frameCount", frameCount);
        details.put("maxFrameCount", maxFrameCount);
        if (scrollType != null) {
            details.put("scrollType", scrollType);
        }
        return details;
    }

    @Override
    public void convertToJson(JSONObject jsonObject) throws JSONException {
        JSONObject tags = new JSONObject();
        tags.put("pageName", name);
        JSONArray metrics = new JSONArray();
        metrics.put(JSONUtils.buildLogUnit(getLocalEventType(), df.format(getMetricValue()), tags, ts));
        jsonObject.put("metrics", metrics);
    }
}
