/*
 * Holds a float with a unit code; the one-argument constructor treats the value as points.
 */
package com.meituan.android.recce.props;

/**
 * A length of a layout prop: points, a percentage of the parent, or auto.
 */
public class YGValueData {

    public static final int UNIT_POINT = 1;
    public static final int UNIT_PERCENT = 2;
    public static final int UNIT_AUTO = 3;

    private final float value;
    private final int unit;

    public YGValueData(float value) {
        this(value, UNIT_POINT);
    }

    /**
     * Any unit code other than percent or auto, including an unknown one, behaves as points in the
     * checks below.
     */
    public YGValueData(float value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    public float getValue() {
        return value;
    }

    public boolean isPercent() {
        return unit == UNIT_PERCENT;
    }

    public boolean isAuto() {
        return unit == UNIT_AUTO;
    }

    @Override
    public String toString() {
        // Auto hides the number: 50 with percent prints "50.0%" and 12 in points prints "12.0".
        return isAuto() ? "auto" : isPercent() ? value + "%" : String.valueOf(value);
    }
}
