package com.sankuai.waimai.mach.widget;

import android.graphics.drawable.GradientDrawable;

/**
 * A solid background with per-corner radii; a null colour leaves the fill as it was.
 */
public class RoundedDrawable extends GradientDrawable {

    public void setColor(Integer color) {
        if (color != null) {
            super.setColor(color);
        }
    }
}
