package com.meituan.android.dynamiclayout.api;

/**
 * Returns a new DynamicInitState on every call.
 */
public final class RenderStateFactory implements IRunningState.IRunningStateFactory {

    @Override
    public final IRunningState create() {
        return new DynamicInitState();
    }
}
