/*
 * Turns a flat map of neutral palette entries into eleven color ints: text tiers, a divider, four
 * background sizes, and plain white and black. All values are read in one pass by fromMap through
 * CommonUtils.parseColor. After that the class only holds values, with getters and setters a
 * caller may use to override single entries.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemNeutralColor {
    private int primaryText;
    private int secondaryText;
    private int tertiaryText;
    private int disabledText;
    private int divider;
    /**
     * The four background fields are read from keys with exactly these names, so a key spelled
     * differently, such as largeBg, is never read.
     */
    private int largeBackground;
    private int mediumBackground;
    private int smallBackground;
    private int fullScreenBackground;
    private int white;
    private int black;

    /**
     * Always creates and returns a fresh instance. For a null map all eleven fields stay at the
     * int default 0. For any other map every field is assigned, so a field added later needs its
     * own parse line here or it will remain 0.
     */
    public static SystemNeutralColor fromMap(Map<String, Object> map) {
        SystemNeutralColor color = new SystemNeutralColor();

        if (map == null) {
            return color;
        }

        // Every value goes to CommonUtils.parseColor with whatever object the map holds. No instanceof check guards
        // these reads, unlike the parsers for nested groups.
        color.primaryText = CommonUtils.parseColor(map.get("primaryText"));
        color.secondaryText = CommonUtils.parseColor(map.get("secondaryText"));
        color.tertiaryText = CommonUtils.parseColor(map.get("tertiaryText"));
        color.disabledText = CommonUtils.parseColor(map.get("disabledText"));

        color.divider = CommonUtils.parseColor(map.get("divider"));

        color.largeBackground = CommonUtils.parseColor(map.get("largeBackground"));
        color.mediumBackground = CommonUtils.parseColor(map.get("mediumBackground"));
        color.smallBackground = CommonUtils.parseColor(map.get("smallBackground"));
        color.fullScreenBackground = CommonUtils.parseColor(map.get("fullScreenBackground"));

        // white and black come from the map like every other entry rather than from fixed
        // constants, so the map decides their values.
        color.white = CommonUtils.parseColor(map.get("white"));
        color.black = CommonUtils.parseColor(map.get("black"));
        return color;
    }

    public int getBlack() {
        return black;
    }

    public int getDisabledText() {
        return disabledText;
    }

    public int getDivider() {
        return divider;
    }

    public int getFullScreenBackground() {
        return fullScreenBackground;
    }

    public int getLargeBackground() {
        return largeBackground;
    }

    public int getMediumBackground() {
        return mediumBackground;
    }

    public int getPrimaryText() {
        return primaryText;
    }

    public int getSecondaryText() {
        return secondaryText;
    }

    public int getSmallBackground() {
        return smallBackground;
    }

    public int getTertiaryText() {
        return tertiaryText;
    }

    public int getWhite() {
        return white;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public void setDisabledText(int disabledText) {
        this.disabledText = disabledText;
    }

    public void setDivider(int divider) {
        this.divider = divider;
    }

    public void setFullScreenBackground(int fullScreenBackground) {
        this.fullScreenBackground = fullScreenBackground;
    }

    public void setLargeBackground(int largeBackground) {
        this.largeBackground = largeBackground;
    }

    public void setMediumBackground(int mediumBackground) {
        this.mediumBackground = mediumBackground;
    }

    public void setPrimaryText(int primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(int secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setSmallBackground(int smallBackground) {
        this.smallBackground = smallBackground;
    }

    public void setTertiaryText(int tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    public void setWhite(int white) {
        this.white = white;
    }
}
