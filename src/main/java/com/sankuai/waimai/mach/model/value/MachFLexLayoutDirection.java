package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaDirection;

public enum MachFLexLayoutDirection {

    inherit(YogaDirection.INHERIT),
    ltr(YogaDirection.LTR),
    rtl(YogaDirection.RTL);

    public final YogaDirection value;

    MachFLexLayoutDirection(YogaDirection value) {
        this.value = value;
    }

    /**
     * Takes "ltr" and "rtl"; any other string inherits the parent's direction.
     */
    public static MachFLexLayoutDirection fromValue(String value) {
        switch (value) {
            case "ltr":
                return ltr;
            case "rtl":
                return rtl;
            default:
                return inherit;
        }
    }

    public final YogaDirection getValue() {
        return value;
    }
}
