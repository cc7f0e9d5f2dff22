package com.meituan.android.recce.views.base.uimanager;

import java.util.Arrays;

/**
 * Spacing values (padding, margin, border) by the nine YogaEdge slots: left, top, right, bottom,
 * start, end, horizontal, vertical, all. An unset slot is NaN; {@link #get} falls back from an
 * edge to its axis, then to all, then to the default value.
 */
public class Spacing {
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    public static final int START = 4;
    public static final int END = 5;
    public static final int HORIZONTAL = 6;
    public static final int VERTICAL = 7;
    public static final int ALL = 8;

    private final float[] mSpacing = new float[9];
    private final float mDefaultValue;

    public Spacing(float defaultValue) {
        mDefaultValue = defaultValue;
        Arrays.fill(mSpacing, Float.NaN);
    }

    /** Sets a slot; answers whether its value changed. */
    public boolean set(int spacingType, float value) {
        if (Float.compare(mSpacing[spacingType], value) == 0) {
            return false;
        }
        mSpacing[spacingType] = value;
        return true;
    }

    public float get(int spacingType) {
        if (!Float.isNaN(mSpacing[spacingType])) {
            return mSpacing[spacingType];
        }
        int axis = spacingType == TOP || spacingType == BOTTOM ? VERTICAL
                : spacingType == LEFT || spacingType == RIGHT || spacingType == START || spacingType == END
                ? HORIZONTAL : -1;
        if (axis >= 0 && !Float.isNaN(mSpacing[axis])) {
            return mSpacing[axis];
        }
        if (spacingType != ALL && !Float.isNaN(mSpacing[ALL])) {
            return mSpacing[ALL];
        }
        return mDefaultValue;
    }

    /** The slot as set, NaN where it is unset. */
    public float getRaw(int spacingType) {
        return mSpacing[spacingType];
    }
}
