package com.meituan.mquic.base.probe;

/**
 * Called by the native prober when a probe task has finished.
 */
public interface ProbeCallback {
    void onResult(ProbeResult result);
}
