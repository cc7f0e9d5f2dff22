package com.meituan.miscmonitor.callback;

/**
 * The app's settings for the thread priority monitor ({@code PriorityMonitorPlugin} reads them;
 * metrics' {@code MetricsPriorityMonitorCallback} gives them).
 */
public interface e {
    boolean enable();

    /** Loads the monitor's native library from the path; true when it loaded. */
    boolean load(String path);

    boolean abort();

    boolean log();

    boolean mainThreadOnly();

    /** The percentage of unreasonable priority settings that are reported. */
    int sampleRatio();
}
