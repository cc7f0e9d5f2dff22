package com.meituan.android.common.weaver.impl.natives;

/**
 * One time window of the layout-shift check: the window (beginTime, endTime] and the layout shift
 * summed in it.
 */
public class CLSCycle {
    public long beginTime;
    public long endTime;
    public double cls;
}
