package com.meituan.msi.lifecycle;

/**
 * Follows the lifecycle of the container that hosts an API: the portal hands its lifecycle on to
 * every API object and protocol part that implements this.
 */
public interface LifecycleListener {
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
