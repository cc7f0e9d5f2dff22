// Stands in for Yoga's YogaAlign (com.facebook.yoga, the flexbox engine, not served by Maven).
package com.facebook.yoga;

public enum YogaAlign {
    AUTO(0),
    FLEX_START(1),
    CENTER(2),
    FLEX_END(3),
    STRETCH(4),
    BASELINE(5),
    SPACE_BETWEEN(6),
    SPACE_AROUND(7);

    private final int intValue;

    YogaAlign(int intValue) {
        this.intValue = intValue;
    }

    public static YogaAlign fromInt(int value) {
        for (YogaAlign v : values()) {
            if (v.intValue == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }

    /** fromInt, under the short name the minified callers use. */
    public static YogaAlign a(int value) {
        return fromInt(value);
    }
}
