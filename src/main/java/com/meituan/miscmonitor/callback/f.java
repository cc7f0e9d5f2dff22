package com.meituan.miscmonitor.callback;

/**
 * The app's settings for the socket monitor (metrics' {@code MetricsSockMonitorCallback}). The
 * monitor that reads them is not in the tree.
 */
public abstract class f {
    public abstract boolean enable();

    public abstract int traceSample();

    public abstract int reportNum();
}
