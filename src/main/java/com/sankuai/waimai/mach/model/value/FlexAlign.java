/*
 * Maps alignment keywords to enum constants that each carry the matching Yoga align value, so
 * callers turn a style string into a YogaAlign through fromValue and then getYogaAlign.
 */
package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaAlign;

public enum FlexAlign {

    flex_start(YogaAlign.FLEX_START),
    flex_end(YogaAlign.FLEX_END),
    stretch(YogaAlign.STRETCH),
    center(YogaAlign.CENTER),
    space_between(YogaAlign.SPACE_BETWEEN),
    space_around(YogaAlign.SPACE_AROUND),
    base_line(YogaAlign.BASELINE);

    public final YogaAlign yogaAlign;

    FlexAlign(YogaAlign yogaAlign) {
        this.yogaAlign = yogaAlign;
    }

    /**
     * Input keywords use hyphens and "baseline" where the constant names use underscores, so
     * valueOf would not parse them; any unknown keyword falls back to stretch, and a null value
     * throws NullPointerException.
     */
    public static FlexAlign fromValue(String value) {
        switch (value) {
            case "flex-start":
                return flex_start;
            case "flex-end":
                return flex_end;
            case "stretch":
                return stretch;
            case "center":
                return center;
            case "space-between":
                return space_between;
            case "space-around":
                return space_around;
            case "baseline":
                return base_line;
            default:
                return stretch;
        }
    }

    public final YogaAlign getYogaAlign() {
        return yogaAlign;
    }
}
