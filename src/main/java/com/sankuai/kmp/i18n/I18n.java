/*
 * Bridge contract for text direction, string translation and the current locale.
 */
package com.sankuai.kmp.i18n;

import com.rallavik.android.i18n.client.model.LanguageModel.LocaleInfo;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

/**
 * 国际化
 */
public interface I18n extends KmpBridge {

    /**
     * Returns true when the layout direction is right to left.
     */
    boolean isRtl();

    @NotNull
    String translate(@NotNull String text);

    @NotNull
    LocaleInfo getLocale();
}
