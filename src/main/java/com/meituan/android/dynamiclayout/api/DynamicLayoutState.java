package com.meituan.android.dynamiclayout.api;

/**
 * States a dynamic layout reports to its listeners while it loads and renders.
 */
public enum DynamicLayoutState {
    RUNNING,
    PREFETCH_SUCCESS,
    READY_TO_RENDER,
    LAYOUT_SIZE_READY,
    SUCCESS,
    FAIL;

    /**
     * True once the run has ended, well or badly.
     */
    public boolean isFinished() {
        return this == SUCCESS || this == FAIL;
    }
}
