// Stands in for Yoga's YogaJustify (com.facebook.yoga, the flexbox engine, not served by Maven).
package com.facebook.yoga;

public enum YogaJustify {
    FLEX_START,
    CENTER,
    FLEX_END,
    SPACE_BETWEEN,
    SPACE_AROUND,
    SPACE_EVENLY;

    /** The value of Yoga's int code, which is its position here. */
    public static YogaJustify fromInt(int value) {
        if (value < 0 || value >= values().length) {
            throw new IllegalArgumentException("Unknown enum value: " + value);
        }
        return values()[value];
    }
}
