/*
 * Factory whose create returns a new DynamicRefreshState on every call.
 */
package com.meituan.android.dynamiclayout.api;

public final class DoneStateFactory implements IRunningState.IRunningStateFactory {

    @Override
    public final IRunningState create() {
        return new DynamicRefreshState();
    }
}
