/*
 * Times app startup with one shared custom speed-meter task that starts from the process start
 * time. reportStep records each named step. Once both "TS" and "T3" have been seen, in either
 * order, it adds extra tags and reports the task a single time. Setting sReported then makes every
 * later reportStep return early. A bundle map passed with an earlier step is cached in extras so
 * the final report can reuse it.
 */
package com.sankuai.sailor.baseadapter.monitor;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.meituan.feedbackblock.FeedbackBlockManager;
import com.sankuai.sailor.baseadapter.router.GlobalBundleUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;
import com.meituan.metrics.util.AppUtils;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.metrics.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class CSplashMeter {
    public static final MetricsSpeedMeterTask speedMeterTask =
            MetricsSpeedMeterTask.createCustomSpeedMeterTask("keeta_c_splash",
                    TimeUtil.processStartElapsedTimeMillis());

    /**
     * Records even after the report has gone out; the debug check only logs.
     */
    public static void recordStep(@NonNull String step) {
        if (Metrics.debug && sReported) {
            TunnelLogger.logRawTagged(TAG, "already report");
        }
        speedMeterTask.recordStep(step);
    }

    /**
     * Set once the single report has been sent. All three flags are volatile because steps may
     * arrive from different threads.
     */
    public static volatile boolean sReported;
    public static volatile boolean tsReached;
    public static volatile boolean t3Reached;
    public static HashMap extras;
    private static final String TAG = "CSplashMeter";
    /**
     * -100 means unset, and only other values are added to the report.
     */
    public static int resourceType = -100;

    public static void reportStep(@NonNull String step, @Nullable HashMap bundleNames) {
        if (Metrics.debug && sReported) {
            TunnelLogger.logRawTagged(TAG, "already report");
        }

        if (sReported) {
            return;
        }

        // The step is recorded before the flags change, so the T3 step is part of the task's
        // timing.
        speedMeterTask.recordStep(step);

        if ("TS".equals(step)) {
            tsReached = true;
        }

        if ("T3".equals(step)) {
            t3Reached = true;
            Activity current = CurrentActivityTracker.instance.getCurrentActivity();
            if (current != null) {
                // The time from process start to now. A negative result is skipped rather than
                // reported.
                long timeUsed = TimeUtil.elapsedTimeMillis() - TimeUtil.processStartElapsedTimeMillis();
                if (timeUsed >= 0) {
                    boolean reportHomepageLoadTime = FeedbackBlockManager.reportHomepageLoadTime(current,
                            AppUtils.getPageName(current, current.getClass().getName()),
                            timeUsed,
                            bundleNames);
                    TunnelLogger.logTagged(TAG, "FeedbackBlockMonitor.reportHomepageLoadTime reported: " + reportHomepageLoadTime);
                }
            }
        }

        // The latest non-null map replaces any earlier cached one.
        if (bundleNames != null) {
            extras = bundleNames;
        }

        // For example, TS arrives with map A and then T3 with null: the report uses A. If no map
        // was ever given, an empty one is created.
        if (tsReached && t3Reached) {
            if (bundleNames == null) {
                bundleNames = extras;
            }
            if (bundleNames == null) {
                bundleNames = new HashMap();
            }
            ArrayList bundleNameList = GlobalBundleUtils.globalBundleNames;
            // The map is changed in place, so a caller's map gains these keys.
            bundleNames.put("hitGlobalV3", "3.0");
            if (resourceType != -100) {
                bundleNames.put("resourcType", resourceType);
            }
            bundleNames.put("deviceLevel", DeviceUtil.getDeviceLevel(com.facebook.react.modules.storage.b.i()).getValue());
            boolean initialized = BaselineState.initialized;
            BaselineState.ensureInitialized();
            // The flag is set before reporting so that any later call stops at the early return.
            sReported = true;
            speedMeterTask.report(bundleNames);
            // Drops the cached map once it has been sent.
            extras = null;
        }
    }

    public static void setResourceType(int type){
        resourceType = type;
    }
}
