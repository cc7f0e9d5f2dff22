package com.sankuai.meituan.abtestv2.utils;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import org.json.JSONObject;

/**
 * The A/B test SDK's own switches, from its horn config "abtestv2_switch": read from the cache at
 * init and replaced by each config horn delivers. Without a config every switch is off and the
 * process lock is tried 10 times.
 */
public final class ABTestSwitch {
    static final String HORN_TYPE = "abtestv2_switch";
    private static volatile JSONObject config = new JSONObject();

    private ABTestSwitch() {
    }

    public static void init() {
        apply(Horn.accessCache(HORN_TYPE));
        Horn.register(HORN_TYPE, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                if (enable) {
                    apply(result);
                }
            }
        });
    }

    static void apply(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            config = new JSONObject(result);
        } catch (Exception ignored) {
            // the last config stays in force
        }
    }

    /** Whether strategies are fetched through the shark tunnel instead of a plain connection. */
    public static boolean isEnableShark() {
        return config.optBoolean("enable_shark", false);
    }

    public static boolean isReportEnabled() {
        return config.optBoolean("enable_report", false);
    }

    public static boolean isLaunchReportEnabled() {
        return config.optBoolean("enable_launch_report", false);
    }

    public static boolean isMonitorEnabled() {
        return config.optBoolean("enable_monitor", false);
    }

    public static boolean isManualUploadEnabled() {
        return config.optBoolean("enable_manual_upload", false);
    }

    public static boolean isStrategyReportEnabled() {
        return config.optBoolean("enable_strategy_report", false);
    }

    /** How often InitTask tries the cross-process lock. */
    public static int getLockRetryCount() {
        return config.optInt("lock_retry_count", 10);
    }
}
