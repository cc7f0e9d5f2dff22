/*
 * Measures the cold start up to the home page as one custom speed-meter task started at the
 * process start time, and copies every step into the Metrics launch steps. recordStep logs
 * intermediate steps and can mark the whole run invalid, either because a step name signals an
 * abnormal launch or because a duration check fails. Each invalidation is counted through
 * MonitorReporter and disables the Metrics launch speed meter. recordC2 ends the run: it reports
 * only a still-valid run, then sets reported so later steps are ignored. All state is static, so
 * there is one measurement per process.
 */
package com.meituan.metrics.speedmeter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.met.mercury.load.utils.LogUtils2;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.AppInitializer;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CHomepageMeter {
    public static final String STEP_C1 = "c_homepage_cache_render_end";
    public static final String STEP_C2 = "c_homepage_net_render_end";
    private static final String KEY = "c_homepage";
    private static final String TAG = "CHomepageMeter";


    /**
     * Step names that make the run invalid by themselves. The check runs only while isValid is
     * true, so only the first matching name is counted.
     */
    private static final Set<String> IN_VALID_KEY = Collections.unmodifiableSet(new HashSet<String>(14) {
        {
            add("launch_stat_auth_locate_load");
            add("launch_stat_auth_guide_load");
            add("launch_stat_select_region_page_load");
            add("launch_stat_first_install_app");
            add("abnormal_launch_market_taking_over");
            add("abnormal_launch_intent_bridge");
            add("launch_stat_app_on_background_first_time");
            add("launch_stat_locate_fail");
            add("launch_stat_full_screen_ad_page_load");
            add("abnormal_launch");
            add("requestMarket->error");
            add("requestFeed->error");
            add("core_params_error_request");
            add("launch_stat_out_region_alert_load");
        }
    });
    /**
     * getDuration reads this task's stored step values back.
     */
    private static MetricsSpeedMeterTask cHomepageTask =
            MetricsSpeedMeterTask.createCustomSpeedMeterTask(KEY, TimeUtil.processStartElapsedTimeMillis());
    /**
     * Becomes true once, in recordC2, whether or not the run was valid.
     */
    private static volatile boolean reported = false;
    /**
     * Only ever goes from true to false; nothing resets it.
     */
    private static volatile boolean isValid = true;
    private static volatile boolean isFirstRecordHome = true;
    private static volatile boolean printStartup;


    /**
     * Tags merged into the final report. addExtraTag drops entries with an empty key or value.
     */
    private static final Map<String, String> extraTag = new ConcurrentHashMap<>(10);

    public static void addExtraTag(@NonNull String key, @NonNull String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        extraTag.put(key, value);
    }

    /**
     * Throws only in debug builds. recordC2 and recordStep return before calling this once
     * reported is set, so only recordC1 can reach the throw.
     */
    private static void checkState() {
        if (Metrics.debug && reported) {
            throw new IllegalStateException("already report");
        }
    }

    /**
     * Does nothing unless setPrintStartup(true) was called. It iterates over a copy of the steps,
     * and any Throwable is swallowed.
     */
    public static void dump() {
        if (cHomepageTask == null || !printStartup) {
            return;
        }

        try {
            HashMap<String, Long> map = new HashMap<>(cHomepageTask.getMiddleSteps());
            System.out.println("CHomepageMeter Dump Start");
            for (String k : map.keySet()) {
                System.out.println(k + "=" + map.get(k));
            }
            System.out.println("CHomepageMeter Dump End");
        } catch (Throwable ignore) {

        }
    }

    /**
     * Returns 0 for a step that was never recorded, so the range checks in recordStep treat a
     * missing step as 0.
     */
    public static long getDuration(String step) {
        long ret = 0;
        if (cHomepageTask.getMiddleSteps().containsKey(step)) {
            ret = cHomepageTask.getMiddleSteps().get(step);
        }
        return ret;
    }

    public static boolean hasReported() {
        return reported;
    }

    /**
     * 有缓存数据刷新点
     */
    public static void recordC1() {
        checkState();
        cHomepageTask.recordStep(STEP_C1);
        Metrics.getInstance().recordLaunchStep(STEP_C1);
        // The returned value is discarded.
        getDuration(STEP_C1);
    }

    /**
     * 结束打点
     *
     * @param tagsAndValues 额外传入的tag和value
     */
    public static void recordC2(@Nullable Map<String, Object> tagsAndValues) {
        // A second call is a no-op, so only the first end point is reported.
        if (reported) {
            return;
        }
        checkState();
        cHomepageTask.recordStep(STEP_C2);
        Metrics.getInstance().recordLaunchStep(STEP_C2);
        // An invalid run still records C2 but sends no report.
        if (isValid) {
            if (tagsAndValues == null) {
                tagsAndValues = new HashMap<>();
            }
            // This changes the caller's map, and extraTag values overwrite caller entries that
            // have the same key.
            tagsAndValues.putAll(extraTag);
            cHomepageTask.report(tagsAndValues);
            Metrics.getInstance().reportLaunchSteps(tagsAndValues);
            getDuration(STEP_C2);
        }
        reported = true;
        AppInitializer.initialize();
    }

    /**
     * 重要的打点
     *
     * @param stepName 各阶段命名
     */
    public static void recordStep(String stepName) {
        if (reported || TextUtils.isEmpty(stepName)) {
            return;
        }
        checkState();
        cHomepageTask.recordStep(stepName);
        Metrics.getInstance().recordLaunchStep(stepName);

        // Read back after recording, so it is this step's stored value.
        long duration = getDuration(stepName);
        // 一些异常启动  不上报
        if (isValid && IN_VALID_KEY.contains(stepName)) {
            reportInvalidKey(stepName, duration);
            isValid = false;
        }
        try {
            // A second homepage load invalidates the run. The timeout check below is not guarded
            // by isValid again, so one call can count both the repeat and the timeout.
            if (isValid && TextUtils.equals(stepName, "launch_stat_homepage_load")) {
                if (!isFirstRecordHome) {
                    isValid = false;
                    reportInvalidKey(stepName + "_invalid", duration);
                } else {
                    isFirstRecordHome = false;
                }
                if (duration > HornConfigManager.getSplashLoadTimeout()) {
                    isValid = false;
                    reportInvalidKey(stepName + "_timeout_invalid", duration);
                }
            }
            // The threshold of 60000 is milliseconds, that is, 60 seconds.
            if (isValid && TextUtils.equals(stepName, "launch_stat_high_priority_task_end") && duration > 60000) {
                isValid = false;
                reportInvalidKey(stepName + "_invalid", duration);
            }
            if (isValid && TextUtils.equals(stepName, "launch_stat_splash_page_load") && duration > HornConfigManager.getSplashLoadTimeout()) {
                isValid = false;
                reportInvalidKey(stepName + "_invalid", duration);
            }
            // Example: start 3000, core end 4000 and end 20000 gives 20000 - 4000 = 16000, which
            // is over 15000, so the run is invalid. An end smaller than its start is also invalid.
            if (isValid && TextUtils.equals(stepName, "requestMarket->end")) {
                long market_start = getDuration("requestMarket->start");
                long market_end = getDuration("requestMarket->end");
                long core_end = getDuration("core_params_end_request");
                // 网络异常
                if (market_end - core_end > 15 * 1000 || market_end < market_start) {
                    isValid = false;
                    reportInvalidKey(stepName + "_invalid", duration);
                }
            }
            if (isValid && TextUtils.equals(stepName, "requestFeed->end")) {
                long feed_start = getDuration("requestFeed->start");
                long feed_end = getDuration("requestFeed->end");
                long core_end = getDuration("core_params_end_request");
                // 网络异常
                if (feed_end - core_end > 15 * 1000 || feed_end < feed_start) {
                    isValid = false;
                    reportInvalidKey(stepName + "_invalid", duration);
                }
            }
        } catch (Exception e) {
        }
        // Runs on every later step once the run is invalid, so disabling is repeated rather than
        // done once.
        if (!isValid) {
            Metrics.getInstance().disableLaunchSpeedMeter();
        }
        getDuration(stepName);
    }

    /**
     * Counts one homepage_meter_invalid event tagged with the reason, the first activity class and
     * the duration. Failures are printed to stderr and not rethrown.
     */
    private static void reportInvalidKey(String stepName, long duration) {
        try {
            HashMap<String, String> tags = new HashMap<>();
            tags.put("invalid", stepName);
            tags.put("firstStartActivity", LogUtils2.firstActivityClass);
            tags.put("time", String.valueOf(duration));
            MonitorReporter.getInstance().countEventWithTags("homepage_meter_invalid", tags);
        } catch (Throwable e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Controls only whether dump prints anything.
     */
    public static void setPrintStartup(boolean print) {
        printStartup = print;
    }
}
