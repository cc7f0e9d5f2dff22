package com.meituan.metrics.config;

/**
 * What the app tells the metrics SDK; the defaults hold for a release build.
 */
public abstract class MetricsConfig {
    public boolean isTestEnv() {
        return false;
    }

    public String getBuildVersion() {
        return "";
    }

    /** The ANR detection options, as JSON text. */
    public String getAnrOption() {
        return "";
    }

    public boolean isSignalAnrDetectorEnable() {
        return false;
    }

    /** Whether a foreground out-of-memory exit is looked for at the next start. */
    public boolean needCheckFOOM() {
        return true;
    }

    public boolean enableFOOMDajuPage() {
        return false;
    }
}
