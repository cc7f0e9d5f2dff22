package com.meituan.miscmonitor.callback;

/**
 * The app's settings for the monitor's bug-fix switches (metrics' {@code MetricsBugFixCallback}):
 * whether they are on, whether the JIT task is turned off in this process, and whether the build
 * is a debug one. The monitor that reads them is not in the tree.
 */
public abstract class a_2 {
    public abstract boolean disableJitTask();

    public abstract boolean enable();

    public abstract boolean debuggable();
}
