package com.meituan.android.recce.yoga;

/**
 * The constraint a measure function gets for a dimension, as the Recce layout uses it.
 */
public enum YogaMeasureMode {
    UNDEFINED,
    EXACTLY,
    AT_MOST
}
