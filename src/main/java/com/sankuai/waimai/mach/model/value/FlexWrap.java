package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaWrap;

public enum FlexWrap {

    no_wrap(YogaWrap.NO_WRAP),
    wrap(YogaWrap.WRAP),
    wrap_reverse(YogaWrap.WRAP_REVERSE);

    public final YogaWrap yogaWrap;

    FlexWrap(YogaWrap yogaWrap) {
        this.yogaWrap = yogaWrap;
    }

    /**
     * Takes the CSS names. Any unrecognised string gives no_wrap, the CSS default.
     */
    public static FlexWrap fromValue(String value) {
        switch (value) {
            case "wrap":
                return wrap;
            case "wrap-reverse":
                return wrap_reverse;
            default:
                return no_wrap;
        }
    }

    public final YogaWrap getYogaWrap() {
        return yogaWrap;
    }
}
