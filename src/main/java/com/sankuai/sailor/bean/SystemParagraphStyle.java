/*
 * Reads one text style from a map: a font size, a line height and a font weight string. Only
 * values of the expected Java type are accepted, and the rest stay at their defaults.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemParagraphStyle {
    private int fontSize;
    private long lineHeight;
    private String fontWeight;

    /**
     * Never returns null. A fontSize of 15.8 becomes 15 through intValue truncation. A string "16"
     * fails the Number test and leaves fontSize at 0. fontWeight stays null unless the map holds a
     * String.
     */
    public static SystemParagraphStyle fromMap(Map<String, Object> map) {
        SystemParagraphStyle paragraph = new SystemParagraphStyle();

        if (map == null) {
            return paragraph;
        }

        Object fontSizeObj = map.get("fontSize");
        if (fontSizeObj instanceof Number) {
            paragraph.fontSize = ((Number) fontSizeObj).intValue();
        }
        Object fontWeightObj = map.get("fontWeight");
        if (fontWeightObj instanceof String) {
            paragraph.fontWeight = (String) fontWeightObj;
        }
        Object lineHeightObj = map.get("lineHeight");
        if (lineHeightObj instanceof Number) {
            paragraph.lineHeight = ((Number) lineHeightObj).longValue();
        }

        return paragraph;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public long getLineHeight() {
        return lineHeight;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public void setLineHeight(long lineHeight) {
        this.lineHeight = lineHeight;
    }
}
