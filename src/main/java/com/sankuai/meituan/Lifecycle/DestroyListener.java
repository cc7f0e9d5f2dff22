package com.sankuai.meituan.Lifecycle;

/**
 * Told by AppForegroundMonitor when an activity is destroyed while none is started.
 */
public interface DestroyListener {
    void onDestroyed();
}
