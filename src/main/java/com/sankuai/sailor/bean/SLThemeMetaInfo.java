/*
 * Carries the settings a theme was resolved for: a locale, a region string and a dark-mode flag,
 * all replaceable through setters.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.rallavik.android.i18n.MLocale;

/**
 * 主题的 {@code metaInfo}
 */
@Keep
public class SLThemeMetaInfo {

    /**
     * 语言
     */
    private MLocale mLocale;

    /**
     * 地区
     */
    private String mRegion;

    /**
     * 是否为夜间模式
     */
    private boolean isDarkMode;

    public SLThemeMetaInfo(
            MLocale mLocale,
            String mRegion,
            boolean isDarkMode) {
        this.mLocale = mLocale;
        this.mRegion = mRegion;
        this.isDarkMode = isDarkMode;
    }

    public MLocale getLocale() {
        return mLocale;
    }

    /**
     * Returns the language tag of the wrapped locale, or an empty string instead of failing when
     * no MLocale has been set.
     */
    public String getLocaleLanguage() {
        return mLocale == null ? "" : mLocale.getLocale().toLanguageTag();
    }

    public String getRegion() {
        return mRegion;
    }

    public boolean isDarkMode() {
        return isDarkMode;
    }

    public void setDarkMode(boolean darkMode) {
        isDarkMode = darkMode;
    }

    public void setLocale(MLocale locale) {
        this.mLocale = locale;
    }

    public void setRegion(String region) {
        this.mRegion = region;
    }
}
