/*
 * Hands out a new DynamicPreRenderState on every call, so no run shares a state instance.
 */
package com.meituan.android.dynamiclayout.api;

public final class RenderStateFactory2 implements IRunningState.IRunningStateFactory {

    @Override
    public final IRunningState create() {
        return new DynamicPreRenderState();
    }
}
