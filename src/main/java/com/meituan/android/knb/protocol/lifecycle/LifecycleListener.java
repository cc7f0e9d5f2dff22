/*
 * Callbacks for release, moving to background or foreground, and a delayed stop.
 */
package com.meituan.android.knb.protocol.lifecycle;

public interface LifecycleListener {
    void onRelease();

    void notifyBackground();

    void notifyForeground();

    void onDelayedStop();
}
