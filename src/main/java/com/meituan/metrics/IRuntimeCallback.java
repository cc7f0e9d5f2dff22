package com.meituan.metrics;

/**
 * What the host app tells the metrics at run time.
 */
public interface IRuntimeCallback {

    /** Whether the app runs against the test environment. */
    boolean isTestEnv();
}
