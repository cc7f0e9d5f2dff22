/*
 * Sends A/B test monitoring data to Babel, gated by ABTestSwitch flags. logToBabel writes a
 * general-channel log only when monitoring is on. reportManual validates its inputs, logs invalid
 * data through RiskEnvUtils, and hands valid, non-blacklisted reports to a shared background
 * executor as a ManualReportTask. reportLaunchAb builds a flat map of launch and strategy fields
 * and sends it in real time on the "metrics_general" channel.
 */
package com.sankuai.meituan.abtestv2;

import android.text.TextUtils;

import com.meituan.android.base.LaunchInfo;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.risk.mapi.utils.RiskEnvUtils;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.abtestv2.utils.ABTestSwitch;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class ABTestReporter {

    /**
     * Test keys held in this set are never queued by reportManual; the set is built once when the
     * class loads.
     */
    public static final Set<String> reportBlacklist = androidx.activity.a_2.b();
    /**
     * Single shared executor, so every manual report runs off the caller's thread on the same
     * "abtestv2_monitor" executor.
     */
    public static final ExecutorService monitorExecutor = JarvisExecutors.createTimedExecutor(
            10L, "abtestv2_monitor", "abtestv2");

    public static void logToBabel(String tag, HashMap data) {
        // Nothing is logged unless the monitor switch is on, so tag and data are ignored when it
        // is off.
        if (ABTestSwitch.isMonitorEnabled()) {
            Babel.log(new Log.Builder(null)
                    .tag(tag)
                    .optional(data)
                    .generalChannelStatus(true)
                    .build());
        }
    }

    public static synchronized void reportManual(String str, String str2, String str3) {
        // cityId and app are always null here, so every call ends up in the log branch
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3) || TextUtils.isEmpty(null) || TextUtils.isEmpty(null)) {
            RiskEnvUtils.logAbTest("TestESMR", "reportManual \u6570\u636e\u975e\u6cd5: data is null or empty ; testKey - " + str + "; identification - " + str2 + "; uploadContent - " + str3 + "; cityId - " + ((String) null) + "; app - " + ((String) null));
        } else if (!reportBlacklist.contains(str)) {
            // The report is only queued here; the work and any failure happen later inside
            // ManualReportTask on monitorExecutor.
            monitorExecutor.execute(new ManualReportTask(str, str2, str3));
        }
    }

    public static void reportLaunchAb(String testName, String strategyKey, String layerKey) {
        // Every Throwable from the switches, LaunchInfo or Babel is swallowed, so a failed launch
        // report never reaches the caller.
        try {
            // Both the general report switch and the launch report switch must be on; either one
            // off skips the report entirely.
            if (ABTestSwitch.isReportEnabled() && ABTestSwitch.isLaunchReportEnabled()) {
                HashMap<String, Object> data = new HashMap<>();
                String routeName = LaunchInfo.getLaunchRoute();
                LaunchInfo.getLaunchComplete();
                LaunchInfo.getLaunchStep();
                // Null inputs become empty strings, so every value in the map is a non-null
                // String.
                data.put("launchRoute", routeName != null ? routeName : "");
                data.put("launchComplete", "");
                data.put("launchStep", "None");
                data.put("testName", testName != null ? testName : "");
                data.put("strategyKey", strategyKey != null ? strategyKey : "");
                data.put("layerKey", layerKey != null ? layerKey : "");
                data.put("bid", "");
                Babel.logRT(new Log.Builder(null).tag("mobile.launch.ABReport")
                        .optional(data).reportChannel("metrics_general").build());
            }
        } catch (Throwable t) {
        }
    }
}
