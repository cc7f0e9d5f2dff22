package com.meituan.android.recce.yoga;

/**
 * The distribution of children on the main axis, as the Recce layout uses it.
 */
public enum YogaJustify {
    FLEX_START,
    CENTER,
    FLEX_END,
    SPACE_BETWEEN,
    SPACE_AROUND,
    SPACE_EVENLY
}
