/*
 * Describes one border as a parsed color int, a style string and a width string that is kept
 * unparsed until its numeric value is asked for.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.dianping.nvnetwork.debug.HornConfigUtils;

import java.util.Map;

@Keep
public class SystemBorderStyle {

    private int color;

    private String style;

    private String width;

    public static SystemBorderStyle fromMap(Map<String, Object> data) {
        SystemBorderStyle systemBorderStyle = new SystemBorderStyle();
        if (data == null) {
            return systemBorderStyle;
        }
        Object widthValue = data.get("width");
        systemBorderStyle.width = (widthValue instanceof String) ? (String) widthValue : null;

        // The raw value is handed to CommonUtils.parseColor whatever its type, so how missing or
        // malformed colors turn out depends on that helper.
        systemBorderStyle.color = CommonUtils.parseColor(data.get("color"));

        Object styleValue = data.get("style");
        systemBorderStyle.style = (styleValue instanceof String) ? (String) styleValue : null;
        return systemBorderStyle;
    }

    public int getColor() {
        return color;
    }

    public String getStyle() {
        return style;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Parses the stored width with HornConfigUtils.parseDimensionToDp on every call instead of
     * caching it, so a later setWidth takes effect at once.
     */
    public double getWidthValue() {
        return HornConfigUtils.parseDimensionToDp(width);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
