// Stands in for Tencent TUICore's TUIThemeManager: the languages the TUI kits may show and the one
// they show now.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TUIThemeManager {
    private static final TUIThemeManager INSTANCE = new TUIThemeManager();
    private static final Map<String, Locale> LANGUAGES = new HashMap<>();

    private Locale currentLocale;

    private TUIThemeManager() {
    }

    public static TUIThemeManager getInstance() {
        return INSTANCE;
    }

    public static void addLanguage(String language, Locale locale) {
        synchronized (LANGUAGES) {
            LANGUAGES.put(language, locale);
        }
    }

    public void changeLanguage(Context context, String language) {
        Locale locale;
        synchronized (LANGUAGES) {
            locale = LANGUAGES.get(language);
        }
        currentLocale = locale != null ? locale : Locale.forLanguageTag(language);
    }
}
