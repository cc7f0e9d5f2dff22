/*
 * Reads three shadow level strings, low, medium and high, from a map. Each is kept only when the
 * map holds a String for that key, so the getters may return null.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemShadowAlter {
    private String low;
    private String medium;
    private String high;

    /**
     * Always returns a new instance. The strings are stored as given, not parsed or validated, so
     * an empty string is kept as is while a number such as 2 leaves the field null.
     */
    public static SystemShadowAlter fromMap(Map<String, Object> map) {
        SystemShadowAlter shadow = new SystemShadowAlter();

        if (map == null) {
            return shadow;
        }


        Object lowObj = map.get("low");
        if (lowObj instanceof String) {
            shadow.low = (String) lowObj;
        }

        Object mediumObj = map.get("medium");
        if (mediumObj instanceof String) {
            shadow.medium = (String) mediumObj;
        }

        Object highObj = map.get("high");
        if (highObj instanceof String) {
            shadow.high = (String) highObj;
        }

        return shadow;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getMedium() {
        return medium;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }
}
