/*
 * Maps the position keywords "relative" and "absolute" to enum constants holding the matching Yoga
 * position type.
 */
package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaPositionType;

public enum FlexPosition {

    RELATIVE(YogaPositionType.RELATIVE),
    ABSOLUTE(YogaPositionType.ABSOLUTE);

    public final YogaPositionType yogaPositionType;

    FlexPosition(YogaPositionType yogaPositionType) {
        this.yogaPositionType = yogaPositionType;
    }

    /**
     * Any other string yields RELATIVE; matching is case-sensitive, so "Absolute" also yields
     * RELATIVE, and null throws NullPointerException.
     */
    public static FlexPosition fromValue(String value) {
        switch (value) {
            case "relative":
                return RELATIVE;
            case "absolute":
                return ABSOLUTE;
            default:
                return RELATIVE;
        }
    }

    public final YogaPositionType getYogaPositionType() {
        return yogaPositionType;
    }
}
