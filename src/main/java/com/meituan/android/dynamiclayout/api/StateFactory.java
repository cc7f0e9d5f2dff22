/*
 * A factory whose every create() call returns a new DynamicRenderState.
 */
package com.meituan.android.dynamiclayout.api;

public final class StateFactory implements IRunningState.IRunningStateFactory {
    @Override
    public final IRunningState create() {
        return new DynamicRenderState();
    }
}
