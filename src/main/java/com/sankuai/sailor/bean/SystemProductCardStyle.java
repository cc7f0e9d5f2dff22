/*
 * Wraps a single font size for product card text, read from the fontSize entry of a map.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemProductCardStyle {
    private int fontSize;

    /**
     * Never returns null. A missing or non-numeric fontSize leaves 0, and 12.9 is truncated to 12.
     */
    public static SystemProductCardStyle fromMap(Map<String, Object> map) {
        SystemProductCardStyle paragraph = new SystemProductCardStyle();

        if (map == null) {
            return paragraph;
        }

        Object fontSizeObj = map.get("fontSize");
        if (fontSizeObj instanceof Number) {
            paragraph.fontSize = ((Number) fontSizeObj).intValue();
        }

        return paragraph;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
}
