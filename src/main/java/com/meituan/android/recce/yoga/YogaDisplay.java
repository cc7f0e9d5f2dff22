package com.meituan.android.recce.yoga;

/**
 * The display of a node, as the Recce layout uses it.
 */
public enum YogaDisplay {
    FLEX,
    NONE
}
