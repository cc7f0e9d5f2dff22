/*
 * Describes one shadow with a vertical offset, a blur and an opacity, read from a map by fromMap
 * and then available through getters and setters.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemShadowStyle {
    private long yOffset;
    private long blur;
    private double opacity;

    /**
     * Never returns null. yOffset and blur use longValue, so 2.7 becomes 2, while opacity uses
     * doubleValue, so an Integer 1 becomes 1.0. Non-numeric values leave the defaults 0 and 0.0.
     */
    public static SystemShadowStyle fromMap(Map<String, Object> map) {
        SystemShadowStyle style = new SystemShadowStyle();

        if (map == null) {
            return style;
        }

        Object yOffsetObj = map.get("yOffset");
        if (yOffsetObj instanceof Number) {
            style.yOffset = ((Number) yOffsetObj).longValue();
        }

        Object blurObj = map.get("blur");
        if (blurObj instanceof Number) {
            style.blur = ((Number) blurObj).longValue();
        }

        Object opacityObj = map.get("opacity");
        if (opacityObj instanceof Number) {
            style.opacity = ((Number) opacityObj).doubleValue();
        }

        return style;
    }

    public long getBlur() {
        return blur;
    }

    public double getOpacity() {
        return opacity;
    }

    public long getYOffset() {
        return yOffset;
    }

    public void setBlur(long blur) {
        this.blur = blur;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public void setYOffset(long yOffset) {
        this.yOffset = yOffset;
    }
}
