/*
 * Singleton holder for the I18n adapter. register passes the instance to the inherited inject
 * method.
 */
package com.sankuai.kmp.i18n;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 国际化
 */
public final class I18nProvider extends AdapterHolder<I18n> {
    @NotNull
    public static final I18nProvider INSTANCE = new I18nProvider();

    public void register(@NotNull I18n i18n) {
        inject(i18n);
    }
}
