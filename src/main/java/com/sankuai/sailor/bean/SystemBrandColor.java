/*
 * Holds six brand color ints, primary, foreground, darkBackground, foregroundOnDark,
 * lightBackground and foregroundOnLight, each converted by CommonUtils.parseColor from the map key
 * of the same name.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemBrandColor {

    /**
     * All six stay 0 when fromMap gets a null map, since no key is read in that case.
     */
    private int darkBackground;
    private int foreground;
    private int foregroundOnDark;
    private int foregroundOnLight;
    private int lightBackground;
    private int primary;

    /**
     * Every key is read even when absent, so each field ends up as whatever parseColor returns for
     * its input, null included; the keys are independent, so the order of these assignments has no
     * effect on the result.
     */
    public static SystemBrandColor fromMap(Map<String, Object> data) {
        SystemBrandColor systemBrandColor = new SystemBrandColor();
        if (data == null) {
            return systemBrandColor;
        }

        systemBrandColor.primary = CommonUtils.parseColor(data.get("primary"));
        systemBrandColor.foreground = CommonUtils.parseColor(data.get("foreground"));
        systemBrandColor.darkBackground = CommonUtils.parseColor(data.get("darkBackground"));
        systemBrandColor.foregroundOnDark = CommonUtils.parseColor(data.get("foregroundOnDark"));
        systemBrandColor.lightBackground = CommonUtils.parseColor(data.get("lightBackground"));
        systemBrandColor.foregroundOnLight = CommonUtils.parseColor(data.get("foregroundOnLight"));
        return systemBrandColor;
    }

    public int getDarkBackground() {
        return darkBackground;
    }

    public int getForeground() {
        return foreground;
    }

    public int getForegroundOnDark() {
        return foregroundOnDark;
    }

    public int getForegroundOnLight() {
        return foregroundOnLight;
    }

    public int getLightBackground() {
        return lightBackground;
    }

    public int getPrimary() {
        return primary;
    }

    public void setDarkBackground(int darkBackground) {
        this.darkBackground = darkBackground;
    }

    public void setForeground(int foreground) {
        this.foreground = foreground;
    }

    public void setForegroundOnDark(int foregroundOnDark) {
        this.foregroundOnDark = foregroundOnDark;
    }

    public void setForegroundOnLight(int foregroundOnLight) {
        this.foregroundOnLight = foregroundOnLight;
    }

    public void setLightBackground(int lightBackground) {
        this.lightBackground = lightBackground;
    }

    public void setPrimary(int primary) {
        this.primary = primary;
    }
}
