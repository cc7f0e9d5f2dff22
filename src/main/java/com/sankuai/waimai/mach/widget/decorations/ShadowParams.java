/*
 * Parses a shadow spec given as string parts in the order offsetX, offsetY, optional blur radius
 * and optional colour, converting lengths to pixels through DensityUtils2. Equality compares all
 * four values.
 */
package com.sankuai.waimai.mach.widget.decorations;

import com.sankuai.waimai.machpro.util.DensityUtils2;

public final class ShadowParams {

    public final int offsetX;
    public final int offsetY;
    public int radius = 0;
    public int color = 0xFF000000;

    /**
     * At least two parts are required or the indexing throws. The colour is read only when a
     * radius is also given, and missing parts keep radius 0 and opaque black.
     */
    public ShadowParams(String[] params) {
        offsetX = (int) DensityUtils2.toPixel(params[0]);
        offsetY = (int) DensityUtils2.toPixel(params[1]);
        if (params.length > 2) {
            radius = (int) DensityUtils2.toPixel(params[2]);
            if (params.length > 3) {
                color = DensityUtils2.parseColor(params[3]);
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
