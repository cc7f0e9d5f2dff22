/*
 * Builds three shadow levels, low, medium and high, each a SystemShadowStyle parsed from its own
 * sub-map. Levels that are absent or not maps stay null.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemShadow {
    private SystemShadowStyle low;
    private SystemShadowStyle medium;
    private SystemShadowStyle high;

    /**
     * Never returns null. SystemShadowAlter reads the same keys but expects String values, so a
     * map meant for one type yields all-null fields when given to the other.
     */
    public static SystemShadow fromMap(Map<String, Object> map) {
        SystemShadow shadow = new SystemShadow();

        if (map == null) {
            return shadow;
        }


        // A null value under low is handled by the instanceof test like a missing key.
        Object lowObj = map.get("low");
        if (lowObj instanceof Map) {
            shadow.low = SystemShadowStyle.fromMap((Map<String, Object>) lowObj);
        }

        Object mediumObj = map.get("medium");
        if (mediumObj instanceof Map) {
            shadow.medium = SystemShadowStyle.fromMap((Map<String, Object>) mediumObj);
        }

        Object highObj = map.get("high");
        if (highObj instanceof Map) {
            shadow.high = SystemShadowStyle.fromMap((Map<String, Object>) highObj);
        }

        return shadow;
    }

    public SystemShadowStyle getHigh() {
        return high;
    }

    public SystemShadowStyle getLow() {
        return low;
    }

    public SystemShadowStyle getMedium() {
        return medium;
    }

    public void setHigh(SystemShadowStyle high) {
        this.high = high;
    }

    public void setLow(SystemShadowStyle low) {
        this.low = low;
    }

    public void setMedium(SystemShadowStyle medium) {
        this.medium = medium;
    }
}
