/*
 * Plugin contract for translating text. Its default methods derive right-to-left layout from the
 * device's default locale and return the text without formatting.
 */
package com.meituan.android.knb.plugin;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

/**
 * 提供翻译能力的插件接口
 */
public interface TranslatablePlugin extends IKnbPlugin {

    /**
     * 翻译文本
     *
     * @param text 待翻译的文本
     * @return 翻译后的文本
     */
    @NonNull
    String translate(@NonNull String text);
    default boolean isRightToLeft() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    };
    /**
     * The default returns the input string unchanged as the CharSequence.
     */
    default CharSequence formatText(@NonNull String text) {
        return text;
    }
}
