package com.meituan.metrics.speedmeter;

import android.os.SystemClock;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Times a process (the launch, a page, a custom flow): each step is the time from the task's
 * start to the step, in milliseconds. report sends the steps once to the metrics log.
 */
public class MetricsSpeedMeterTask {
    public final String name;
    public final String type;
    public final long startTime;
    private final LinkedHashMap<String, Long> steps = new LinkedHashMap<>();
    private volatile boolean disabled;
    private volatile boolean reported;

    protected MetricsSpeedMeterTask(String name, String type, long startElapsed) {
        this.name = name;
        this.type = type;
        this.startTime = startElapsed;
    }

    public static MetricsSpeedMeterTask createCustomSpeedMeterTask(String name) {
        return new MetricsSpeedMeterTask(name, "custom", SystemClock.elapsedRealtime());
    }

    /** A task whose start is the given elapsed realtime, such as the process start. */
    public static MetricsSpeedMeterTask createCustomSpeedMeterTask(String name, long startElapsed) {
        return new MetricsSpeedMeterTask(name, "custom", startElapsed);
    }

    public static MetricsSpeedMeterTask createPageSpeedMeterTask(String pageName) {
        return new MetricsSpeedMeterTask(pageName, "page", SystemClock.elapsedRealtime());
    }

    /** Records the step at the time now. */
    public MetricsSpeedMeterTask recordStep(String step) {
        return recordStepUseDefined(step, SystemClock.elapsedRealtime());
    }

    /** Records the step at the given elapsed realtime; a step recorded again keeps its first time. */
    public MetricsSpeedMeterTask recordStepUseDefined(String step, long elapsed) {
        if (!disabled && step != null) {
            synchronized (steps) {
                if (!steps.containsKey(step)) {
                    steps.put(step, elapsed - startTime);
                }
            }
        }
        return this;
    }

    public HashMap<String, Long> getMiddleSteps() {
        synchronized (steps) {
            return new HashMap<>(steps);
        }
    }

    /** The step recorded last, or null before any. */
    public String getLastStep() {
        String last = null;
        synchronized (steps) {
            for (String step : steps.keySet()) {
                last = step;
            }
        }
        return last;
    }

    public boolean isReported() {
        return reported;
    }

    /** No more steps are recorded and nothing is reported. */
    public void disable() {
        disabled = true;
    }

    public void report() {
        report(null);
    }

    /** Sends the steps with the tags, once; a disabled task sends nothing. */
    public void report(Map<String, ?> tags) {
        if (disabled || reported) {
            return;
        }
        reported = true;
        Map<String, Object> optional = new HashMap<>();
        if (tags != null) {
            optional.putAll(tags);
        }
        optional.put("steps", getMiddleSteps());
        optional.put("type", type);
        Babel.log(new Log.Builder("").reportChannel("metrics-speed").tag(name).optional(optional).build());
    }
}
