/*
 * Hands out a new DynamicParseState on every call, so no run shares a state instance.
 */
package com.meituan.android.dynamiclayout.api;

public final class TextStateFactory implements IRunningState.IRunningStateFactory {

    @Override
    public final IRunningState create() {
        return new DynamicParseState();
    }
}
