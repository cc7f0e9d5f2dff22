package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaJustify;

public enum FLexJustify {

    flex_start(YogaJustify.FLEX_START),
    flex_end(YogaJustify.FLEX_END),
    center(YogaJustify.CENTER),
    space_between(YogaJustify.SPACE_BETWEEN),
    space_around(YogaJustify.SPACE_AROUND),
    space_evenly(YogaJustify.SPACE_EVENLY);

    public final YogaJustify yogaJustify;

    FLexJustify(YogaJustify yogaJustify) {
        this.yogaJustify = yogaJustify;
    }

    /**
     * Takes the hyphenated CSS names. Any unrecognised string gives flex_start, the CSS default.
     */
    public static FLexJustify fromValue(String value) {
        switch (value) {
            case "flex-end":
                return flex_end;
            case "center":
                return center;
            case "space-between":
                return space_between;
            case "space-around":
                return space_around;
            case "space-evenly":
                return space_evenly;
            default:
                return flex_start;
        }
    }

    public final YogaJustify getYogaJustify() {
        return yogaJustify;
    }
}
