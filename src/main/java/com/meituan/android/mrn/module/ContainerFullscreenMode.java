/*
 * Fullscreen modes keyed by an int code, with UNKNOWN as the catch-all.
 */
package com.meituan.android.mrn.module;

enum ContainerFullscreenMode {

    /**
     * 未定义
     */
    UNKNOWN(-1),
    /**
     * 非全屏
     */
    NOT_FULLSCREEN(0),
    /**
     * 全屏
     */
    FULLSCREEN(1),
    /**
     * 自动全屏
     */
    AUTO_FULLSCREEN(2);

    /**
     * values() returns a new array on each call, so it is copied once here and reused by every
     * lookup.
     */
    private static final ContainerFullscreenMode[] ALL_MODES = values();
    int value;

    ContainerFullscreenMode(int value) {
        this.value = value;
    }

    /**
     * Linear scan over the modes; an unmatched int such as 7 maps to UNKNOWN, and so does -1.
     */
    static ContainerFullscreenMode fromValue(int value) {
        for (ContainerFullscreenMode mode : ALL_MODES) {
            if (mode.value == value) {
                return mode;
            }
        }
        return UNKNOWN;
    }
    
}
