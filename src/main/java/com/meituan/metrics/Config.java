package com.meituan.metrics;

/**
 * The launch defender's defaults, used until the remote config sets others.
 */
public class Config {

    /**
     * How long the main thread may stay blocked during a start before it counts as frozen.
     */
    public long freezeThresholdMillis() {
        return 5000L;
    }
}
