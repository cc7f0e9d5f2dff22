package com.meituan.android.recce.yoga;

/**
 * The alignment of children and of a node on the cross axis, as the Recce layout uses it.
 */
public enum YogaAlign {
    AUTO,
    FLEX_START,
    CENTER,
    FLEX_END,
    STRETCH,
    BASELINE,
    SPACE_BETWEEN,
    SPACE_AROUND
}
