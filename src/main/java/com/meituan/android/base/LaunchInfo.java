package com.meituan.android.base;

import com.meituan.metrics.Metrics;

/**
 * The state of this process's launch, as the launch metrics record it: the route ("cold" or
 * "hot"), whether the launch steps were reported, and the step reached last.
 */
public final class LaunchInfo {
    private LaunchInfo() {
    }

    public static String getLaunchRoute() {
        return Metrics.getInstance().getLaunchType();
    }

    public static String getLaunchComplete() {
        return String.valueOf(Metrics.getInstance().getLaunchTask().isReported());
    }

    public static String getLaunchStep() {
        return Metrics.getInstance().getLaunchTask().getLastStep();
    }
}
