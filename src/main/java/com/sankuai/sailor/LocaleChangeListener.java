/*
 * Handles locale changes the same way the compass listener handles regions: a non-null locale that
 * differs from the manager's current one is stored, a theme reload is requested, and an update
 * with reason locale is broadcast.
 */
package com.sankuai.sailor;

import com.rallavik.android.i18n.MLocale;

/**
 * Locale 变化监听器
 */
public final class LocaleChangeListener implements MLocale.LocaleChangeListener {

    public final ThemeManager manager;

    public LocaleChangeListener(ThemeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLocaleChanged(MLocale locale) {
        if (locale != null && !locale.equals(manager.locale)) {

            manager.locale = locale;
            manager.loadThemeAsync();
            // 发送广播通知 API
            ThemeManager.sendThemeUpdate(manager, "locale");
        }
    }
}
