package com.meituan.android.dynamiclayout.api;

/**
 * Returns a new LayoutController (the load state) on each call, so no state instance is shared.
 */
public final class PrefetchStateFactory implements IRunningState.IRunningStateFactory {

    @Override
    public final IRunningState create() {
        return new LayoutController();
    }
}
