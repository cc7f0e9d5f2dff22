/*
 * Holds the app's current locale as a ULocale wrapper, plus listeners told when it changes. The
 * current value is created lazily from the preferred tag stored by I18nPreferences, with the tag
 * from LocaleUtils as fallback, and setLocale saves a new tag and rebuilds the value from storage
 * before notifying listeners. Static helpers derive a city's default language and supported
 * languages from I18nConfigUtil for LocaleDateFormatter. LOCK guards lazy creation and updates.
 */
package com.rallavik.android.i18n;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.video.model.VideoSdkUtils;
import com.ibm.icu.util.ULocale;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;
import com.rallavik.android.i18n.client.locale.LocaleUtils;
import com.rallavik.android.i18n.util.I18nConfigUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MLocale {
    public static final MLocale CHINESE;
    public static final MLocale CHINESE_HONG_KONG;
    /**
     * Copy-on-write lets setLocale iterate without locking while listeners are added; each pass
     * sees a snapshot.
     */
    public static final CopyOnWriteArrayList<LocaleChangeListener> listeners;
    /**
     * Null until getCurrentLocale creates it or setLocale replaces it.
     */
    public static MLocale currentLocale;
    public final ULocale locale;
    /**
     * Volatile so the double-checked creation in getProvider publishes a fully built instance.
     */
    public static volatile I18nPreferences localeProvider;
    public static final Object LOCK = new Object();
    public static final MLocale ENGLISH = new MLocale("en");

    public interface LocaleChangeListener {
        void onLocaleChanged(MLocale mLocale);
    }

    public MLocale(String languageTag) {
        this.locale = ULocale.forLanguageTag(languageTag);
    }

    static {
        fromLanguageTag("ar");
        CHINESE = new MLocale("zh");
        CHINESE_HONG_KONG = new MLocale("zh-HK");
        ULocale uLocale = ULocale.ENGLISH;
        ULocale uLocale2 = ULocale.ENGLISH;
        ULocale uLocale3 = ULocale.ENGLISH;
        listeners = new CopyOnWriteArrayList<>();
    }

    public MLocale(ULocale uLocale) {
        this.locale = uLocale;
    }

    public static void addListener(LocaleChangeListener localeChangeListener) {
        // addIfAbsent keeps a listener registered once, so adding it twice still yields one
        // callback per change.
        listeners.addIfAbsent(localeChangeListener);
    }

    public static MLocale getCurrentLocale() {
        MLocale mLocale = currentLocale;
        if (mLocale == null) {
            VideoSdkUtils.logFormatted("getCurrentLocale，MLocale对象为空，去初始化");
            // The field is checked again under LOCK because another thread may have created it
            // after the unlocked read; the default locale is refreshed first so
            // LocaleUtils.getLanguageTag reflects the context.
            synchronized (LOCK) {
                LocaleUtils.updateDefaultLocale(SecurityHelper.getContext());
                mLocale = currentLocale;
                if (mLocale == null) {
                    String languageTag = LocaleUtils.getLanguageTag();
                    // A stored preferred tag wins; otherwise the LocaleUtils tag is the fallback.
                    MLocale created = new MLocale(getProvider().getPreferLanguageTagOr(languageTag));
                    currentLocale = created;
                    VideoSdkUtils.logFormatted("初始化MLocale, 当前语言：{0}", created.locale.toLanguageTag());
                    mLocale = currentLocale;
                }
            }
        }
        return mLocale;
    }

    public static String getDefaultLanguageTag(int cityId) {
        String languageTag = getCurrentLocale().locale.toLanguageTag();
        // An empty tag falls back to the city's country: a country whose optimal locale is "fr"
        // gives "fr", and no country or no optimal locale gives "en".
        if (TextUtils.isEmpty(languageTag)) {
            String region = I18nConfigUtil.getCountryByCityId(cityId);
            if (!TextUtils.isEmpty(region)) {
                String optimalLocaleByCountry = I18nConfigUtil.getOptimalLocaleByCountry(region);
                if (!TextUtils.isEmpty(optimalLocaleByCountry)) {
                    return optimalLocaleByCountry;
                }
            }
            return "en";
        }
        return languageTag;
    }

    public static I18nPreferences getProvider() {
        if (localeProvider == null) {
            synchronized (LOCK) {
                if (localeProvider == null) {
                    localeProvider = new I18nPreferences(SecurityHelper.getContext());
                }
            }
        }
        return localeProvider;
    }

    public static List<String> getSupportLocales(int cityId) {
        String region = I18nConfigUtil.getCountryByCityId(cityId);
        if (TextUtils.isEmpty(region)) {
            return Collections.emptyList();
        }
        I18nConfigUtil.SupportRegion supportRegion = I18nConfigUtil.getSupportRegion(region);
        // Collections.emptyList() cannot be modified, so callers copy the result before changing
        // it.
        return (supportRegion == null || supportRegion.getSupportLocales() == null || supportRegion.getSupportLocales().isEmpty()) ? Collections.emptyList() : supportRegion.getSupportLocales();
    }

    public static boolean isLocaleEnabled(@NonNull Context context) {
        return AppLocaleHelper.isContextRtl(context);
    }

    public static boolean isLocaleSupported(@NonNull final Locale locale) {
        return AppLocaleHelper.isRtlLocale(locale);
    }

    public static MLocale fromLanguageTag(String languageTag) {
        return new MLocale(languageTag);
    }

    public static void setLocale(MLocale mLocale) {
        VideoSdkUtils.logFormatted("setLocale start");
        synchronized (LOCK) {
            getProvider().savePreferLanguageTag(mLocale.locale.toLanguageTag());
            // The tag is read back from the provider rather than taken from the argument, so
            // currentLocale matches what was stored.
            currentLocale = new MLocale(getProvider().getPreferLanguageTag());
        }
        // Listeners run outside LOCK, each receiving getCurrentLocale() at call time, so a
        // concurrent setLocale can hand later listeners a newer locale.
        Iterator<LocaleChangeListener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onLocaleChanged(getCurrentLocale());
        }
        VideoSdkUtils.logFormatted("setLocale end");
    }

    public static ULocale toULocale(String languageTag) {
        String customizedLocale = I18nConfigUtil.getCustomizedLocale(languageTag);
        // The configured customized locale replaces the tag unless it is empty or the literal
        // string "null".
        return (TextUtils.isEmpty(customizedLocale) || "null".equals(customizedLocale)) ? ULocale.forLanguageTag(languageTag) : ULocale.forLanguageTag(customizedLocale);
    }

    @Deprecated
    public static synchronized void deprecatedNoOp() {
    }

    public final ULocale getLocale() {
        return this.locale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.locale.equals(((MLocale) obj).locale);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.locale);
    }

    @Override
    public final String toString() {
        return "MLocale{data=" + this.locale + "}";
    }
}
