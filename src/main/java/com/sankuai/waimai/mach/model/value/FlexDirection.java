package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaFlexDirection;

public enum FlexDirection {

    column(YogaFlexDirection.COLUMN),
    column_reverse(YogaFlexDirection.COLUMN_REVERSE),
    row(YogaFlexDirection.ROW),
    row_reverse(YogaFlexDirection.ROW_REVERSE);

    public final YogaFlexDirection yogaFlexDirection;

    FlexDirection(YogaFlexDirection yogaFlexDirection) {
        this.yogaFlexDirection = yogaFlexDirection;
    }

    /**
     * Takes the hyphenated CSS names. Any unrecognised string gives column, Yoga's default.
     */
    public static FlexDirection fromValue(String value) {
        switch (value) {
            case "row":
                return row;
            case "row-reverse":
                return row_reverse;
            case "column-reverse":
                return column_reverse;
            default:
                return column;
        }
    }

    public final YogaFlexDirection getYogaFlexDirection() {
        return yogaFlexDirection;
    }
}
