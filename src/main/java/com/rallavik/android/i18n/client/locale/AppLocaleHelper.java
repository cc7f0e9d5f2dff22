/*
 * Stores a chosen language code and applies it to the JVM default locale, the default LocaleList
 * and the given context's resource configuration. applyCustomAppLocale reads the stored code back
 * and reapplies it, and does nothing when no code was saved. Separate checks report whether an
 * activity, a context or a locale lays out right to left.
 */
package com.rallavik.android.i18n.client.locale;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.cipstorage.CipStorage;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class AppLocaleHelper {

    public static final List<String> supportedLanguages = Arrays.asList("zh", "en", "ar");
    // 修改前的默认 locale
    public static Locale originalLocale;
    // 核心RTL语言列表
    public static final List<String> rtlLanguages = Arrays.asList("ar", "fa", "ur", "he", "ydd", "ps", "syr");

    /**
     * Returns the empty-string default when nothing is stored, and applyCustomAppLocale takes that
     * to mean there is no override.
     */
    public static String getCustomAppLocale(@NonNull ContextWrapper contextWrapper) {
        return CipStorage.getStorage(contextWrapper,
                "key_custom_app_locale_file").getString("key_custom_app_locale",
                "");
    }

    public static void applyCustomAppLocale(ContextWrapper contextWrapper) {
        String appLocale = getCustomAppLocale(contextWrapper);
        if (TextUtils.isEmpty(appLocale)) {
            return;
        }
        setAppLocale(contextWrapper, appLocale);
    }

    /**
     * Reads the resolved layout direction of the decor view, not the locale, and gives false when
     * the window or decor view is null.
     */
    public static boolean isActivityRtl(@NonNull Activity activity) {
        return activity.getWindow() != null && activity.getWindow().getDecorView() != null &&
                activity.getWindow().getDecorView().getLayoutDirection() ==
                        View.LAYOUT_DIRECTION_RTL;
    }


    public static boolean isContextRtl(@NonNull Context context) {
        return isRtlLocale(context == null ? null : context.getResources().getConfiguration().locale);
    }

    public static boolean isRtlLocale(@NonNull Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale) ==
                View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The new locale takes the requested language but keeps the current default's country and
     * variant, so a default of en-US with "ar" gives ar-US.
     */
    public static void setAppLocale(@NonNull Context context, @NonNull String language) {
        // A second call overwrites this with the locale that the first call set.
        originalLocale = Locale.getDefault();
        Locale locale = new Locale(language, originalLocale.getCountry(),
                originalLocale.getVariant());
        // step1: change Default locale
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        LocaleList localeList = new LocaleList(locale);
        // step2: LocaleList.setDefault
        LocaleList.setDefault(localeList);
        // step3: changeConfiguration
        configuration.setLocales(localeList);
        // The returned context is discarded. Only updateConfiguration below changes the resources
        // of the context that was passed in.
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // An empty language still changes the locales above but is not stored.
        if (!TextUtils.isEmpty(language)) {
            CipStorage.getStorage(context, "key_custom_app_locale_file").putString(
                    "key_custom_app_locale", language);
        }
    }
}
