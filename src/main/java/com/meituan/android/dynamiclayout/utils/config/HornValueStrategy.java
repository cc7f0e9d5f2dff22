package com.meituan.android.dynamiclayout.utils.config;

/**
 * When a remote value takes effect: at once (InstantRun), or from the next cold start (ColdStart).
 */
public enum HornValueStrategy {
    InstantRun,
    ColdStart
}
