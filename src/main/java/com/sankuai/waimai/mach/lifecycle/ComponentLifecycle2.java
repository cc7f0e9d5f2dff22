package com.sankuai.waimai.mach.lifecycle;

/**
 * Base of the Mach parts that follow their activity's life cycle; each overrides only the
 * steps it acts on, the others pass.
 */
public abstract class ComponentLifecycle2 implements ActivityListener {
    @Override
    public void onActivityCreated() {
        // No work by default.
    }

    @Override
    public void onActivityStarted() {
        // No work by default.
    }

    @Override
    public void onActivityResumed() {
        // No work by default.
    }

    @Override
    public void onActivityPaused() {
        // No work by default.
    }

    @Override
    public void onActivityStopped() {
        // No work by default.
    }

    @Override
    public void onActivityDestroyed() {
        // No work by default.
    }
}
