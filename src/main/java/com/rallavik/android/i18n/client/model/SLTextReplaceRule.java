/*
 * Describes one text replacement rule matched by region and locale. It holds a regular expression,
 * a replace keyword, a replacement string and a separate pattern meant for native use. The class
 * only stores and exposes these values; nothing here applies them.
 */
package com.rallavik.android.i18n.client.model;

import androidx.annotation.Keep;

/**
 * <p>Description: 服务端控文本的替换规则</p>
 *
 */
@Keep
public class SLTextReplaceRule {

    // 要匹配的地区
    private String region;
    // 要匹配的locale
    private String locale;
    // 正则表达式
    private String pattern;
    // 替换关键字
    private String replaceKeyword;
    // 要替换的字符串
    private String replace;
    // 为native提供的替换模式
    private String nativeReplaceRegex;

    public String getLocale() {
        return locale;
    }

    /**
     * This field has a getter but no setter, and neither constructor assigns it.
     */
    public String getNativeReplaceRegex() {
        return nativeReplaceRegex;
    }

    public String getPattern() {
        return pattern;
    }

    public String getRegion() {
        return region;
    }

    public String getReplace() {
        return replace;
    }

    public String getReplaceKeyword() {
        return replaceKeyword;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    public void setReplaceKeyword(String replaceKeyword) {
        this.replaceKeyword = replaceKeyword;
    }

    /**
     * Sets four of the six fields; replaceKeyword and nativeReplaceRegex stay null.
     */
    public SLTextReplaceRule(String region, String locale, String pattern, String replace) {
        this.region = region;
        this.locale = locale;
        this.pattern = pattern;
        this.replace = replace;
    }

    public SLTextReplaceRule() {
    }

    /**
     * Includes all six fields, and string concatenation prints any null field as the text null.
     */
    @Override
    public String toString() {
        return "SLTextReplaceRule{" +
                "region='" + region + '\'' +
                ", locale='" + locale + '\'' +
                ", pattern='" + pattern + '\'' +
                ", replace='" + replace + '\'' +
                ", replaceKeyword='" + replaceKeyword + '\'' +
                ", nativeReplaceRegex='" + nativeReplaceRegex;
    }
}
