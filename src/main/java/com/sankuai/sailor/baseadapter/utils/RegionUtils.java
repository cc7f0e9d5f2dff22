package com.sankuai.sailor.baseadapter.utils;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.util.Collections;
import java.util.Map;

/**
 * The region that the compass currently points at, and per-region layout defaults.
 */
public final class RegionUtils {

    private RegionUtils() {
    }

    /**
     * The compass region, e.g. "HK", or "" before the compass is set up.
     */
    public static String getCurrentRegion() {
        I18nCompassInfo info = I18nInterfaceSDKFactory.create("MTPT.Horn").compassService().currentCompassInfo();
        return info == null || info.getRegion() == null ? "" : info.getRegion();
    }

    /**
     * Extra text width by region when Horn gives none for the region. No region has a built-in
     * width, so without Horn no extra width is added.
     */
    public static Map<String, Object> getDefaultTextViewExtraWidthMap() {
        return Collections.emptyMap();
    }
}
