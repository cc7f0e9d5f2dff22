package com.rallavik.android.i18n;

/**
 * The app's current locale, as {@link MLocale} keeps it.
 */
public final class I18nLocale {
    private I18nLocale() {
    }

    public static MLocale getCurrentLocale() {
        return MLocale.getCurrentLocale();
    }
}
