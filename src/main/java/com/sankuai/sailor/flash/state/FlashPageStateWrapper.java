/*
 * Immutable pair of the previous and current page state, so a reader can see which transition
 * produced the current state; currentState may be null.
 */
package com.sankuai.sailor.flash.state;

import androidx.annotation.Nullable;

/**
 * 状态封装 附带上一次的状态
 */
public final class FlashPageStateWrapper {
    public final FlashPageState prevState;

    @Nullable
    public final FlashPageState currentState;

    public FlashPageStateWrapper(FlashPageState prevState, @Nullable FlashPageState currentState) {
        this.prevState = prevState;
        this.currentState = currentState;
    }

    @Override
    public final String toString() {
        return "FlashPageStateWrapper{" + "prevState=" + prevState + ", currentState=" + currentState + '}';
    }
}
