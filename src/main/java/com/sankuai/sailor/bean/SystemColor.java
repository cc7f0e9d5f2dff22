/*
 * Assembles the top-level color palette from a nested map by handing each recognised sub-map to
 * the matching group parser. The neutral, state and campaign groups each have their own type,
 * while brand and the four accent slots all share SystemBrandColor. Each group is read
 * independently, so a bad or missing entry affects only its own field. Getters return whatever
 * fromMap or a setter stored, which may be null.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemColor {
    private SystemBrandColor accent1;
    private SystemBrandColor accent2;
    private SystemBrandColor accent3;
    private SystemBrandColor accent4;
    private SystemBrandColor brand;
    private SystemCampaign campaign;
    private SystemNeutralColor neutral;
    private SystemStatesColor systemStates;

    /**
     * Never returns null itself. A null map gives an instance whose eight group fields are all
     * null. Otherwise each field is filled only when its key maps to a Map, and it stays null for
     * a missing key, a null value, or any other type such as a String or a List.
     */
    public static SystemColor fromMap(Map<String, Object> map) {
        SystemColor color = new SystemColor();

        if (map == null) {
            return color;
        }

        // The instanceof test both skips absent keys and guards the cast below. The cast itself is
        // unchecked, so only the outer Map type is verified, not its key or value types.
        Object neutralObj = map.get("neutral");
        if (neutralObj instanceof Map) {
            color.neutral = SystemNeutralColor.fromMap((Map<String, Object>) neutralObj);
        }
        Object brandObj = map.get("brand");
        if (brandObj instanceof Map) {
            color.brand = SystemBrandColor.fromMap((Map<String, Object>) brandObj);
        }

        // The four accent keys go through the same SystemBrandColor parser as brand, so they are
        // read with the same inner keys.
        Object accent1Obj = map.get("accent1");
        if (accent1Obj instanceof Map) {
            color.accent1 = SystemBrandColor.fromMap((Map<String, Object>) accent1Obj);
        }
        Object accent2Obj = map.get("accent2");
        if (accent2Obj instanceof Map) {
            color.accent2 = SystemBrandColor.fromMap((Map<String, Object>) accent2Obj);
        }
        Object accent3Obj = map.get("accent3");
        if (accent3Obj instanceof Map) {
            color.accent3 = SystemBrandColor.fromMap((Map<String, Object>) accent3Obj);
        }
        Object accent4Obj = map.get("accent4");
        if (accent4Obj instanceof Map) {
            color.accent4 = SystemBrandColor.fromMap((Map<String, Object>) accent4Obj);
        }

        Object systemStatesObj = map.get("systemStates");
        if (systemStatesObj instanceof Map) {
            color.systemStates = SystemStatesColor.fromMap((Map<String, Object>) systemStatesObj);
        }

        Object campaignObj = map.get("campaign");
        if (campaignObj instanceof Map) {
            color.campaign = SystemCampaign.fromMap((Map<String, Object>) campaignObj);
        }


        return color;
    }

    public SystemBrandColor getAccent1() {
        return accent1;
    }

    public SystemBrandColor getAccent2() {
        return accent2;
    }

    public SystemBrandColor getAccent3() {
        return accent3;
    }

    public SystemBrandColor getAccent4() {
        return accent4;
    }

    public SystemBrandColor getBrand() {
        return brand;
    }

    public SystemCampaign getCampaign() {
        return campaign;
    }

    public SystemNeutralColor getNeutral() {
        return neutral;
    }

    public SystemStatesColor getSystemStates() {
        return systemStates;
    }

    public void setAccent1(SystemBrandColor accent1) {
        this.accent1 = accent1;
    }

    public void setAccent2(SystemBrandColor accent2) {
        this.accent2 = accent2;
    }

    public void setAccent3(SystemBrandColor accent3) {
        this.accent3 = accent3;
    }

    public void setAccent4(SystemBrandColor accent4) {
        this.accent4 = accent4;
    }

    public void setBrand(SystemBrandColor brand) {
        this.brand = brand;
    }

    public void setCampaign(SystemCampaign campaign) {
        this.campaign = campaign;
    }

    public void setNeutral(SystemNeutralColor neutral) {
        this.neutral = neutral;
    }

    public void setSystemStates(SystemStatesColor systemStates) {
        this.systemStates = systemStates;
    }
}
