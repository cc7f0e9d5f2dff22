package com.meituan.android.internationalBase.utils;

import com.dianping.nvlbservice.MiscHelper;

import java.util.Map;

/**
 * The app's translated texts for the pay pages.
 */
public final class I18nTextUtils {

    private I18nTextUtils() {
    }

    public static Map<String, String> getAllTexts() {
        return MiscHelper.getI18nTextService().getTexts();
    }

    /** The text under key, or defaultValue when the service has none. */
    public static String getText(String key, String defaultValue) {
        return MiscHelper.getI18nTextService().getText(key, defaultValue);
    }
}
