/*
 * Keeps the latest NetMetricsSnapshot for each network type, keyed by the type captured when the
 * sample was built.
 */
package com.dianping.nvnetwork.shark.monitor;

import android.util.SparseArray;

import androidx.annotation.NonNull;

public final class NetStatusSampleCache {
    public final SparseArray<NetMetricsSnapshot> samplesByType = new SparseArray<>(8);

    public final void addSample(@NonNull NetMetricsSnapshot sample) {
        // A later sample for the same network type replaces the earlier one.
        this.samplesByType.put(sample.getNetType(), sample);
    }

    public final NetMetricsSnapshot getSample(int netType) {
        return this.samplesByType.get(netType);
    }
}
