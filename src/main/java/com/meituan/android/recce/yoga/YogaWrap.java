package com.meituan.android.recce.yoga;

/**
 * The wrapping of children onto more lines, as the Recce layout uses it.
 */
public enum YogaWrap {
    NO_WRAP,
    WRAP,
    WRAP_REVERSE
}
