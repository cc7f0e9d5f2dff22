package com.meituan.android.recce.yoga;

/**
 * The gap between rows, columns or both, as the Recce layout uses it.
 */
public enum YogaGutter {
    COLUMN,
    ROW,
    ALL
}
