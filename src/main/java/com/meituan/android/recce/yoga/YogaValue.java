/*
 * Holds one style length as an immutable number and unit; equality ignores the number for
 * undefined and auto units, and toString prints each unit in its own form.
 */
package com.meituan.android.recce.yoga;

/**
 * A length of a layout style as the layout engine holds it: a number and its unit (point,
 * percent or auto; undefined where the style is unset).
 */
public final class YogaValue {

    public static final int UNIT_UNDEFINED = 0;
    public static final int UNIT_POINT = 1;
    public static final int UNIT_PERCENT = 2;
    public static final int UNIT_AUTO = 3;

    public static final YogaValue UNDEFINED = new YogaValue(Float.NaN, UNIT_UNDEFINED);
    public static final YogaValue AUTO = new YogaValue(Float.NaN, UNIT_AUTO);

    public final float value;
    public final int unit;

    public YogaValue(float value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof YogaValue)) {
            return false;
        }
        YogaValue that = (YogaValue) other;
        // Units must match; for undefined and auto the number is not compared, while Float.compare
        // treats NaN as equal to NaN but 0.0 and -0.0 as different.
        return unit == that.unit && (unit == UNIT_UNDEFINED || unit == UNIT_AUTO
                || Float.compare(value, that.value) == 0);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(value) + unit;
    }

    @Override
    public String toString() {
        switch (unit) {
            case UNIT_POINT:
                return Float.toString(value);
            case UNIT_PERCENT:
                // A value of 50f with UNIT_PERCENT prints as "50.0%".
                return value + "%";
            case UNIT_AUTO:
                return "auto";
            // Any unit outside the four constants also prints as "undefined".
            default:
                return "undefined";
        }
    }
}
