package com.meituan.android.recce.yoga;

/**
 * An edge (or group of edges) a spacing value applies to; the int codes index the spacing arrays.
 */
public enum YogaEdge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    START,
    END,
    HORIZONTAL,
    VERTICAL,
    ALL;

    public int intValue() {
        return ordinal();
    }

    public static YogaEdge fromInt(int value) {
        YogaEdge[] edges = values();
        if (value < 0 || value >= edges.length) {
            throw new IllegalArgumentException("Unknown edge value: " + value);
        }
        return edges[value];
    }
}
