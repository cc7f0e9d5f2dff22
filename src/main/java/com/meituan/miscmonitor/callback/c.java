package com.meituan.miscmonitor.callback;

/**
 * The app's settings for the file I/O monitor (metrics' {@code MetricsIOMonitorCallback}). The
 * monitor that reads them is not in the tree.
 */
public interface c {
    boolean enable();

    /** Loads the monitor's native library from the path; true when it loaded. */
    boolean load(String path);

    String[] ignoredPaths();

    int javaTraceSample();

    int nativeTraceSample();

    int reportNum();

    boolean needTrace();
}
