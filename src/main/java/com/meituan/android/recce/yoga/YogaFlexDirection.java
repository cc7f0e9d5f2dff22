package com.meituan.android.recce.yoga;

/**
 * The main axis of a container, as the Recce layout uses it.
 */
public enum YogaFlexDirection {
    COLUMN,
    COLUMN_REVERSE,
    ROW,
    ROW_REVERSE
}
