/*
 * Factory whose create returns a new DynamicEmptyState on every call.
 */
package com.meituan.android.dynamiclayout.api;

public final class CreateStateFactory implements IRunningState.IRunningStateFactory {

    @Override
    public final IRunningState create() {
        return new DynamicEmptyState();
    }
}
