/*
 * Hands out a new DynamicCreateState on every call, so no run shares a state instance.
 */
package com.meituan.android.dynamiclayout.api;

public final class CreateStateFactory2 implements IRunningState.IRunningStateFactory {

    @Override
    public final IRunningState create() {
        return new DynamicCreateState();
    }
}
