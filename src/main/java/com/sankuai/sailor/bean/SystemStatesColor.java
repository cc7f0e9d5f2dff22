/*
 * Builds a set of state colors from a decoded map. The link color goes through
 * CommonUtils.parseColor, and the negative, positive and warn entries are each passed to
 * SystemStateItem.fromMap. The setters let callers replace any field afterwards.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemStatesColor {
    private int link;

    private SystemStateItem negative;
    private SystemStateItem positive;
    private SystemStateItem warn;

    public static SystemStatesColor fromMap(Map<String, Object> objectMap) {
        SystemStatesColor systemStatesColor = new SystemStatesColor();
        // A null map yields an instance with link 0 and null items, not null.
        if (objectMap == null) {
            return systemStatesColor;
        }
        systemStatesColor.link = CommonUtils.parseColor(objectMap.get("link"));

        // The entries are cast to Map without a type check, so a present value of another type
        // throws ClassCastException.
        systemStatesColor.negative = SystemStateItem.fromMap((Map<String, Object>)objectMap.get("negative"));

        systemStatesColor.positive = SystemStateItem.fromMap((Map<String, Object>)objectMap.get("positive"));

        systemStatesColor.warn = SystemStateItem.fromMap((Map<String, Object>)objectMap.get("warn"));
        return systemStatesColor;
    }

    public int getLink() {
        return link;
    }

    public SystemStateItem getNegative() {
        return negative;
    }

    public SystemStateItem getPositive() {
        return positive;
    }

    public SystemStateItem getWarn() {
        return warn;
    }

    public void setLink(int link) {
        this.link = link;
    }

    public void setNegative(SystemStateItem negative) {
        this.negative = negative;
    }

    public void setPositive(SystemStateItem positive) {
        this.positive = positive;
    }

    public void setWarn(SystemStateItem warn) {
        this.warn = warn;
    }
}
