/*
 * Parses a border given as split parts: width first, then optional style and color, with parts
 * that are not supplied keeping the defaults "solid" and 0.
 */
package com.sankuai.waimai.mach.model.value;

import com.sankuai.waimai.machpro.util.DensityUtils2;

public final class BorderValue {
    public final float width;
    public String style = "solid";
    public int color = 0;

    public BorderValue(String[] borderList) {
        // borderList needs at least one element; an empty array throws here.
        width = DensityUtils2.toPixel(borderList[0]);
        if (borderList.length > 1) {
            style = borderList[1];
            if (borderList.length > 2) {
                color = DensityUtils2.parseColor(borderList[2]);
            }
        }
    }

    public final int getColor() {
        return color;
    }

    public final String getStyle() {
        return style;
    }

    public final float getWidth() {
        return width;
    }
}
