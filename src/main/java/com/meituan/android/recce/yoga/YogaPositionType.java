package com.meituan.android.recce.yoga;

/**
 * The positioning of a node, as the Recce layout uses it.
 */
public enum YogaPositionType {
    RELATIVE,
    ABSOLUTE
}
