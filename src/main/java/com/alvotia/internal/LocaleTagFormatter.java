/*
 * Passes a Locale's language, a separator that is "-" only when the country is non-empty, and the
 * country to o0.a, and returns the result; convert only delegates.
 */
package com.alvotia.internal;

import androidx.camera.camera2.internal.o0;

import java.util.Locale;

public final class LocaleTagFormatter implements ConverterContract<Locale, String> {
    public static String toLanguageTag(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return o0.a(language, (country == null || country.length() == 0) ? "" : "-", locale.getCountry());
    }

    @Override
    public final String convert(Locale locale) {
        return toLanguageTag(locale);
    }
}
