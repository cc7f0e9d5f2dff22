/*
 * Holds one theme: its meta info, the token tree as an SLThemeToken, and two read-only maps of raw
 * and resolved data exposed through ResolvedDataProvider. The component, reference and system
 * getters forward to the token and return null when no token was given, so callers need not
 * null-check the token first. Only metaInfo can be replaced after construction.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.Map;

/**
 * 这是主要的 data 结构，其中包括 metaInfo、theme、rawData 和 resolvedData。
 */
@Keep
public class SLTheme implements ResolvedDataProvider {

    private SLThemeMetaInfo metaInfo;

    private Map<String, Object> rawData;

    private Map<String, Object> resolvedData;

    private SLThemeToken theme;

    public SLTheme(SLThemeMetaInfo metaInfo,
                   Map<String, Object> rawData,
                   Map<String, Object> resolvedData,
                   SLThemeToken theme) {
        this.metaInfo = metaInfo;
        // Collections.unmodifiableMap throws NullPointerException on null, so both maps must be
        // non-null; it wraps rather than copies, so later changes by whoever holds the original
        // map still show through here.
        this.rawData = Collections.unmodifiableMap(rawData);
        this.resolvedData = Collections.unmodifiableMap(resolvedData);
        this.theme = theme;
    }

    public SLComponentToken getComponent() {
        return theme == null ? null : theme.getComponent();
    }

    public SLThemeMetaInfo getMetaInfo() {
        return metaInfo;
    }

    @Override
    public Map<String, Object> getRawData() {
        return rawData;
    }

    public SLReferenceToken getReference() {
        return theme == null ? null : theme.getReference();
    }

    @Override
    public Map<String, Object> getResolvedData() {
        return resolvedData;
    }

    public SLSystemToken getSystem() {
        return theme == null ? null : theme.getSystem();
    }

    public SLThemeToken getTheme() {
        return theme;
    }

    public void setMetaInfo(SLThemeMetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }
}
