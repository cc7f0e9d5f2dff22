package com.meituan.android.recce.yoga;

/**
 * The layout direction, as the Recce layout uses it.
 */
public enum YogaDirection {
    INHERIT,
    LTR,
    RTL
}
