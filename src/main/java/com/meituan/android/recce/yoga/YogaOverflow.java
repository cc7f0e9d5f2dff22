package com.meituan.android.recce.yoga;

/**
 * The overflow of a container, as the Recce layout uses it.
 */
public enum YogaOverflow {
    VISIBLE,
    HIDDEN,
    SCROLL
}
