// Stands in for Yoga's YogaWrap (com.facebook.yoga, the flexbox engine, not served by Maven).
package com.facebook.yoga;

public enum YogaWrap {
    NO_WRAP(0),
    WRAP(1),
    WRAP_REVERSE(2);

    private final int intValue;

    YogaWrap(int intValue) {
        this.intValue = intValue;
    }

    public static YogaWrap fromInt(int value) {
        for (YogaWrap v : values()) {
            if (v.intValue == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
