package com.sankuai.waimai.mach.widget.decorations;

import com.sankuai.waimai.mach.utils.UiUtil;

public final class ShadowParams {

    public final int offsetX;
    public final int offsetY;
    public int radius = 0;
    public int color = 0xFF000000;

    /**
     * Needs at least two entries, the x and y offsets, or indexing throws. The third entry is the
     * blur radius and the fourth the colour; missing ones stay 0 and opaque black.
     */
    public ShadowParams(String[] params) {
        offsetX = (int) UiUtil.parseDimension(params[0]);
        offsetY = (int) UiUtil.parseDimension(params[1]);
        if (params.length > 2) {
            radius = (int) UiUtil.parseDimension(params[2]);
            if (params.length > 3) {
                color = UiUtil.parseColorValue(params[3]);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof ShadowParams) {
            ShadowParams that = (ShadowParams) obj;
            return this.radius == that.radius && this.color == that.color && this.offsetX == that.offsetX && this.offsetY == that.offsetY;
        }
        return false;
    }

}
