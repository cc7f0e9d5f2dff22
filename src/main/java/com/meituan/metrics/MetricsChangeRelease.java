package com.meituan.metrics;

/**
 * Whether a change of the metrics module is released to this app: changes roll out by name,
 * switched on remotely.
 */
public interface MetricsChangeRelease {
    boolean isReleased(String changeName);
}
