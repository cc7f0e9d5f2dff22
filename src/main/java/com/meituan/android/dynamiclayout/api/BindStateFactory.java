/*
 * Hands out a new DynamicBindState on every call, so no run shares a state instance.
 */
package com.meituan.android.dynamiclayout.api;

public final class BindStateFactory implements IRunningState.IRunningStateFactory {

    @Override
    public final IRunningState create() {
        return new DynamicBindState();
    }
}
