// Stands in for Yoga's YogaPositionType (com.facebook.yoga, the flexbox engine, not served by Maven).
package com.facebook.yoga;

public enum YogaPositionType {
    RELATIVE(0),
    ABSOLUTE(1);

    private final int intValue;

    YogaPositionType(int intValue) {
        this.intValue = intValue;
    }

    public static YogaPositionType fromInt(int value) {
        for (YogaPositionType v : values()) {
            if (v.intValue == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }

    /** fromInt, under the short name the minified callers use. */
    public static YogaPositionType a(int value) {
        return fromInt(value);
    }
}
