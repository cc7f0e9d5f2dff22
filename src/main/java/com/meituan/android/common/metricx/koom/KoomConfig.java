package com.meituan.android.common.metricx.koom;

/**
 * The memory monitor's switches, read each time the monitor asks, so a new remote config applies
 * without a restart.
 */
public abstract class KoomConfig {
    /** Heap dumps up to this size (MB) are uploaded on any network. */
    public abstract int getUnrestrictedUploadSizeLimit();

    public abstract boolean isEnable();

    /** Whether a heap dump is taken when the Java heap passes its threshold. */
    public abstract boolean isMemoryThresholdDumpEnable();
}
