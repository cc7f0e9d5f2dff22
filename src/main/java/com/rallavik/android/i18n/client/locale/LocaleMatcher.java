package com.rallavik.android.i18n.client.locale;

import android.text.TextUtils;

import com.ibm.icu.util.ULocale;
import com.rallavik.android.i18n.client.model.LanguageModel;

import java.util.List;
import java.util.Locale;

/**
 * Matches the system locale against the languages that a region supports.
 */
public final class LocaleMatcher {
    private LocaleMatcher() {
    }

    /**
     * The locale of a language tag as the app names its languages: Chinese gets its script
     * ("zh-CN" becomes "zh-Hans-CN", "zh-TW" becomes "zh-Hant-TW"). Null for an empty or
     * undetermined tag.
     */
    public static Locale toAppLocale(String languageTag) {
        if (TextUtils.isEmpty(languageTag)) {
            return null;
        }
        Locale locale = Locale.forLanguageTag(languageTag);
        if (TextUtils.isEmpty(locale.getLanguage())) {
            return null;
        }
        if ("zh".equals(locale.getLanguage()) && TextUtils.isEmpty(locale.getScript())) {
            ULocale full = ULocale.addLikelySubtags(ULocale.forLocale(locale));
            return new Locale.Builder().setLanguage(locale.getLanguage()).setScript(full.getScript())
                    .setRegion(locale.getCountry()).build();
        }
        return locale;
    }

    /**
     * The supported tag that a mapping group pairs with the given tag: the first tag of the
     * group that holds the given one and that the region supports. Null when no group matches.
     */
    public static String matchLocale(String languageTag, List<String> supportLocales,
                                     List<LanguageModel.LocaleMappingConfig> mappings) {
        if (TextUtils.isEmpty(languageTag) || supportLocales == null || mappings == null) {
            return null;
        }
        for (LanguageModel.LocaleMappingConfig mapping : mappings) {
            if (mapping == null || mapping.locales == null || !containsIgnoreCase(mapping.locales, languageTag)) {
                continue;
            }
            for (String tag : mapping.locales) {
                if (supportLocales.contains(tag)) {
                    return tag;
                }
            }
        }
        return null;
    }

    private static boolean containsIgnoreCase(List<String> tags, String tag) {
        for (String item : tags) {
            if (tag.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }
}
