/*
 * Maps image resize-mode keywords to enum constants holding an ImageView.ScaleType, which callers
 * get by calling fromValue and then getScaleType.
 */
package com.sankuai.waimai.mach.model.value;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public enum ResizeMode {

    cover(ImageView.ScaleType.CENTER_CROP),
    contain(ImageView.ScaleType.FIT_CENTER),
    stretch(ImageView.ScaleType.FIT_XY),
    /**
     * "center" maps to CENTER_INSIDE, which scales the image down to fit but never enlarges it.
     */
    center(ImageView.ScaleType.CENTER_INSIDE),
    /**
     * "repeat" maps to MATRIX, under which the view draws by its image matrix rather than fitting
     * the image to its bounds.
     */
    repeat(ImageView.ScaleType.MATRIX),
    left(ImageView.ScaleType.FIT_START),
    right(ImageView.ScaleType.FIT_END);

    public final ImageView.ScaleType scaleType;

    ResizeMode(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public static ResizeMode fromValue(String value) {

        BitmapDrawable drawable = new BitmapDrawable();
        drawable.setTileModeX(Shader.TileMode.REPEAT);

        // Unknown keywords fall back to contain (FIT_CENTER); matching is case-sensitive, and a
        // null value throws NullPointerException.
        switch (value) {
            case "contain":
                return contain;
            case "cover":
                return cover;
            case "stretch":
                return stretch;
            case "center":
                return center;
            case "repeat":
                return repeat;
            case "left":
                return left;
            case "right":
                return right;
            default:
                return contain;
        }
    }

    public final ImageView.ScaleType getScaleType() {
        return scaleType;
    }
}
