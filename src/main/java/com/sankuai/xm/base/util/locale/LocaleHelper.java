package com.sankuai.xm.base.util.locale;

import java.util.Locale;

/**
 * The language the IM shows its texts in; it follows the app's language when that changes.
 */
public final class LocaleHelper {
    private static final LocaleHelper INSTANCE = new LocaleHelper();

    private volatile Locale locale = Locale.getDefault();

    private LocaleHelper() {
    }

    public static LocaleHelper getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * The app's language switch hands the IM the whole language tag as a locale's language
     * (ImManager.LanguageChangeCallback: new Locale("zh-HK") has the language "zh-hk"); such a
     * language is read back as the tag it is, so the IM names zh-HK and not "und".
     */
    public void setLocale(Locale locale) {
        if (locale != null) {
            this.locale = locale.getLanguage().indexOf('-') > 0 ? Locale.forLanguageTag(locale.getLanguage()) : locale;
        }
    }
}
