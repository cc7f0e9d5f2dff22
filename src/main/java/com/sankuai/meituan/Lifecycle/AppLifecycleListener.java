package com.sankuai.meituan.Lifecycle;

/**
 * Told by AppForegroundMonitor when the app's first activity starts and when its last one stops.
 */
public interface AppLifecycleListener {
    void applicationEnterForeground();

    void applicationEnterBackground();
}
