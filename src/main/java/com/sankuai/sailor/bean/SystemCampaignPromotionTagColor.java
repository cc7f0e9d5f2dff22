/*
 * Builds the six color ints used for a campaign promotion tag from a loosely typed map. There is
 * one background and one foreground color for each of the dark, medium and light variants. fromMap
 * is the only method that reads the map. The setters let a caller overwrite any single value
 * afterwards.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemCampaignPromotionTagColor {
    private int darkBg;
    private int fgOnDark;
    private int lightBg;
    private int mediumBg;
    private int fgOnLight;
    private int fgOnMedium;

    /**
     * Always returns a new instance, never null. A null map returns it with all six ints at their
     * default 0. A non-null map has every field assigned from parseColor, even when a key is
     * absent, so no field keeps its default.
     */
    public static SystemCampaignPromotionTagColor fromMap(Map<String, Object> map) {
        SystemCampaignPromotionTagColor tagColor = new SystemCampaignPromotionTagColor();

        if (map == null) {
            return tagColor;
        }

        // Every color goes to CommonUtils.parseColor with the raw entry, whatever its type, with no instanceof test
        // first. Keys must match exactly as written here, case included.
        tagColor.darkBg = CommonUtils.parseColor(map.get("darkBg"));
        tagColor.fgOnDark = CommonUtils.parseColor(map.get("fgOnDark"));

        tagColor.mediumBg = CommonUtils.parseColor(map.get("mediumBg"));
        tagColor.fgOnMedium = CommonUtils.parseColor(map.get("fgOnMedium"));

        tagColor.lightBg = CommonUtils.parseColor(map.get("lightBg"));
        tagColor.fgOnLight = CommonUtils.parseColor(map.get("fgOnLight"));

        return tagColor;
    }

    public int getDarkBg() {
        return darkBg;
    }

    public int getFgOnDark() {
        return fgOnDark;
    }

    public int getFgOnLight() {
        return fgOnLight;
    }

    public int getFgOnMedium() {
        return fgOnMedium;
    }

    public int getLightBg() {
        return lightBg;
    }

    public int getMediumBg() {
        return mediumBg;
    }

    public void setDarkBg(int darkBg) {
        this.darkBg = darkBg;
    }

    public void setFgOnDark(int fgOnDark) {
        this.fgOnDark = fgOnDark;
    }

    public void setFgOnLight(int fgOnLight) {
        this.fgOnLight = fgOnLight;
    }

    public void setFgOnMedium(int fgOnMedium) {
        this.fgOnMedium = fgOnMedium;
    }

    public void setLightBg(int lightBg) {
        this.lightBg = lightBg;
    }

    public void setMediumBg(int mediumBg) {
        this.mediumBg = mediumBg;
    }
}
