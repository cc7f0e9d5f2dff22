package com.meituan.android.dynamiclayout.api.options;

/**
 * Thread the states of a layout run on.
 */
public enum ThreadStrategy {
    MAIN_THREAD,
    BACKGROUND_THREAD
}
