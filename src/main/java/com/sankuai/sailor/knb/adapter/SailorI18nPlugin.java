package com.sankuai.sailor.knb.adapter;

import androidx.annotation.NonNull;

import com.meituan.android.knb.plugin.TranslatablePlugin;
import com.sankuai.sailor.homepage.k3.utils.I18nStrings;

/**
 * Gives KNB the app's translations: the KNB error pages look their texts up here by key.
 */
public final class SailorI18nPlugin implements TranslatablePlugin {

    @Override
    public String getPluginName() {
        return "sailorI18nPlugin001";
    }

    /**
     * A key without a translation gives an empty string, and KNB then uses its bundled text.
     */
    @NonNull
    @Override
    public String translate(@NonNull String text) {
        String translated = I18nStrings.translate(text);
        return translated == null ? "" : translated;
    }
}
