package com.sankuai.waimai.mach.lifecycle;

/**
 * Told of the life cycle of the one activity that it was registered for with
 * {@link LifecycleDispatcher#addActivityListener}.
 */
public interface ActivityListener {
    void onActivityCreated();

    void onActivityStarted();

    void onActivityResumed();

    void onActivityPaused();

    void onActivityStopped();

    void onActivityDestroyed();
}
