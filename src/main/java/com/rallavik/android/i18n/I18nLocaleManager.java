package com.rallavik.android.i18n;

import com.ibm.icu.util.ULocale;

/**
 * The locale the app shows, as {@link MLocale} keeps it.
 */
public final class I18nLocaleManager {
    private static final I18nLocaleManager INSTANCE = new I18nLocaleManager();

    private I18nLocaleManager() {
    }

    public static I18nLocaleManager getInstance() {
        return INSTANCE;
    }

    public ULocale getLocale() {
        return MLocale.getCurrentLocale().getLocale();
    }
}
