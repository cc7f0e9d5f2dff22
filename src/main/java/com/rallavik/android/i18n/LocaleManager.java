package com.rallavik.android.i18n;

import com.ibm.icu.util.ULocale;

/**
 * The locale the app shows, as {@link MLocale} keeps it, and the app's locale of a language tag.
 */
public final class LocaleManager {
    private static final LocaleManager INSTANCE = new LocaleManager();

    private LocaleManager() {
    }

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public ULocale getLocale() {
        return MLocale.getCurrentLocale().getLocale();
    }

    public static MLocale toLocale(String languageTag) {
        return MLocale.fromLanguageTag(languageTag);
    }
}
