package com.meituan.android.common.metricx;

import com.meituan.crashreporter.CrashReporterConfig;

/**
 * State shared between the metrics SDKs.
 */
public final class Internal {
    private static final MetricX.AppEnvironment EMPTY = new MetricX.AppEnvironment() {
    };

    public static volatile CrashReporterConfig sCrashReporterConfig;

    private Internal() {
    }

    /** The environment the app set, or one with empty values. */
    public static MetricX.AppEnvironment getAppEnvironment() {
        MetricX.AppEnvironment env = MetricX.getInstance().getAppEnvironment();
        return env != null ? env : EMPTY;
    }
}
