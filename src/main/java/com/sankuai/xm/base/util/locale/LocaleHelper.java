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

    public void setLocale(Locale locale) {
        if (locale != null) {
            this.locale = locale;
        }
    }
}
