/*
 * Deprecated no-op implementation of e: each query returns false or zero and initHorn does
 * nothing, so a caller sees the feature disabled with a zero sample ratio.
 */
package com.meituan.metrics;

import com.meituan.miscmonitor.callback.e;

@Deprecated
public class MetricsPriorityMonitorCallback implements e {

    @Deprecated
    @Override
    public boolean enable() {
        return false;
    }

    @Deprecated
    public void initHorn() {
    }

    @Deprecated
    @Override
    public boolean load(String arch) {
        return false;
    }

    @Deprecated
    @Override
    public boolean abort() {
        return false;
    }

    @Deprecated
    @Override
    public boolean log() {
        return false;
    }

    @Deprecated
    @Override
    public boolean mainThreadOnly() {
        return false;
    }

    @Deprecated
    @Override
    public int sampleRatio() {
        return 0;
    }
}
