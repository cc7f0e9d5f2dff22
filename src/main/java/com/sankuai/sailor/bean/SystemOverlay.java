/*
 * Holds three overlay color ints, primary, divider and onContent, that fromMap parses from a map
 * and that getters and setters then expose.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemOverlay {
    private int primary;
    private int divider;
    private int onContent;

    /**
     * Never returns null. A null map leaves primary, divider and onContent at 0. Each value goes
     * to CommonUtils.parseColor with no type test first.
     */
    public static SystemOverlay fromMap(Map<String, Object> map) {
        SystemOverlay overlay = new SystemOverlay();

        if (map == null) {
            return overlay;
        }

        // The three reads are independent and each looks up its exact key name. An absent key
        // still leads to a parseColor call, with the null that Map.get returns for a missing
        // mapping.
        overlay.primary = CommonUtils.parseColor(map.get("primary"));
        overlay.divider = CommonUtils.parseColor(map.get("divider"));
        overlay.onContent = CommonUtils.parseColor(map.get("onContent"));

        return overlay;
    }

    public int getDivider() {
        return divider;
    }

    public int getOnContent() {
        return onContent;
    }

    public int getPrimary() {
        return primary;
    }

    public void setDivider(int divider) {
        this.divider = divider;
    }

    public void setOnContent(int onContent) {
        this.onContent = onContent;
    }

    public void setPrimary(int primary) {
        this.primary = primary;
    }
}
