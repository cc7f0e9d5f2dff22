/*
 * Resolves the app's language setup from a LanguageModel. getLanguageModel reads the model cached
 * under "channel_language_cache" and checks that every supported-locale entry has a tag. When
 * there is no cache or the check fails, it loads the bundled support_locale.json asset and caches
 * that instead. getSupportLocales picks a region's tag list, getSupportLocaleInfos maps those tags
 * back to LocaleInfo entries, and getLocalizedDisplayName looks up labels. updateDefaultLocale
 * runs only when no preferred tag is stored: it matches the system locale against the region's
 * tags and applies the result through MLocale.setLocale.
 */
package com.rallavik.android.i18n.client.locale;

import android.content.Context;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.n0;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.dianping.nvnetwork.debug.DebugUtils;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.video.model.VideoSdkUtils;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.common.utils.CollectionUtils;
import com.rallavik.android.i18n.client.model.LanguageModel;
import com.rallavik.android.i18n.client.model.city.CityInfo;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.I18nPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LocaleUtils {
    /**
     * Uses the locale normalized by getSystemLocale, not the raw Locale.getDefault tag.
     */
    public static String getLanguageTag() {
        return getSystemLocale().toLanguageTag();
    }

    public static Locale getSystemLocale() {
        Locale locale = Locale.getDefault();
        // A null result means the default tag could not be converted, so the raw default is
        // returned after a warning.
        Locale tagLocale = LocaleMatcher.toAppLocale(locale.toLanguageTag());
        if (tagLocale != null) {
            return tagLocale;
        }

        VideoSdkUtils.logFormattedWarn("系统locale转换失败, 使用系统原始的locale: {0}", locale.toLanguageTag());
        return locale;
    }

    /**
     * 从assets当中加载LanguageModel
     */
    public static LanguageModel loadLanguageModelFromAssets(Context context) {
        // Any failure while reading or parsing yields null instead of an exception, so every
        // caller must handle null.
        try {
            String json = DebugUtils.readAssetText(context, "support_locale.json");
            LanguageModel languageModel = HornConfigUtils.newGson().fromJson(json, LanguageModel.class);
            return languageModel;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static LanguageModel getCachedLanguageModel(Context context) {
        // May be null, as annotated; getLanguageModel treats null as no cache.
        return CipStorage.getStorage(context, "channel_language_cache").getParcelable("language_list", LanguageModel.CREATOR);
    }

    /**
     * 获取 LanguageModel，优先获取本地缓存，若无本地缓存则从 assets 加载
     */
    public static LanguageModel getLanguageModel(Context context) {
        LanguageModel languageModel = getCachedLanguageModel(context);
        if (languageModel == null) {
            languageModel = loadLanguageModelFromAssets(context);
        } else {
            // 校验数据是否无误，若以下数据key为空，则是有问题的
            boolean checkBeforeSuccess = true;
            try {
                // A null or empty supportLocales list passes the check. Only a null entry or one
                // with an empty locale fails it, and the first such entry ends the loop after a
                // log and an error report.
                if (!CollectionUtils.isEmpty(languageModel.supportLocales)) {
                    List<LanguageModel.LocaleInfo> supportLocaleList = languageModel.supportLocales;
                    for (LanguageModel.LocaleInfo localeInfo : supportLocaleList) {
                        if (localeInfo == null || TextUtils.isEmpty(localeInfo.locale)) {
                            VideoSdkUtils.logFormattedWarn("I18N LocaleUtil checkLanguageModel supportLocales中存在无效的LocaleInfo对象，需要重新从assert加载 ，languageModel = " + HornConfigUtils.newGson().toJson(languageModel));
                            CommonUtils.reportLocaleConfigError();
                            checkBeforeSuccess = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // If the check itself throws, for example while serializing the model for the log,
                // the cached model is returned without validation.
                VideoSdkUtils.logFormattedWarn(n0.a(e, new StringBuilder("I18N LocaleUtil checkLanguageModel 转json 发生异常 ")));
                return languageModel;
            }
            // The asset copy replaces the bad cache, so later calls read it directly. If the asset
            // also fails, null is returned and the bad cache stays in place.
            if (!checkBeforeSuccess) {
                languageModel = loadLanguageModelFromAssets(context);
                if (languageModel != null) {
                    saveLanguageModel(context, languageModel);
                } else {
                    VideoSdkUtils.logFormattedWarn("I18N LocaleUtil  getLanguageModel 本地获取的 languageModel 为空 ");
                }
            }
        }
        return languageModel;
    }

    /**
     * 从本地缓存中获取指定的locale的localizedDisplayName
     *
     * @param context context
     * @param language locale对应的languageTag
     * @return localizedDisplayName
     */
    public static String getLocalizedDisplayName(Context context, String language) {
        String localizedDisplayName = null;

        LanguageModel localeModel = getLanguageModel(context);
        List<LanguageModel.LocaleInfo> supportLocalizeInfos = localeModel != null ? localeModel.supportLocales : null;
        if (supportLocalizeInfos != null && !supportLocalizeInfos.isEmpty()) {
            for (LanguageModel.LocaleInfo supportLocale: supportLocalizeInfos) {
                // The match is exact string equality of tags, so "en" does not match an entry
                // "en-US".
                if (supportLocale != null && TextUtils.equals(supportLocale.locale, language)) {
                    localizedDisplayName = supportLocale.localizedDisplayName;
                    break;
                }
            }
        }

        // Also covers a matched entry whose display name is empty. The fallback name comes from
        // the Locale built from the tag, shown in the JVM's default display locale.
        if (TextUtils.isEmpty(localizedDisplayName)) {
            localizedDisplayName = MLocale.fromLanguageTag(language).getLocale().getDisplayName();
        }
        return localizedDisplayName;
    }

    /**
     * 获取数据
     *
     * @return 支持的city和国家信息
     */
    public static List<CityInfo> getCityList(Context context) {
        List<CityInfo> cityList = new ArrayList<>();
        LanguageModel languageModel = getLanguageModel(context);
        // The empty list is replaced by whatever the model holds, which may itself be null.
        cityList = languageModel.cityList;
        return cityList;
    }

    /**
     * 获取支持的locale
     *
     * @param context           context
     * @param cityIdStr 地区
     */
    public static ArrayList getSupportLocaleInfos(Context context, String cityIdStr) {
        // Stays empty when the model or its supportLocales list is missing.
        ArrayList supportLocaleInfos = new ArrayList();

        LanguageModel languageModel = getLanguageModel(context);
        if (languageModel == null) {
            return supportLocaleInfos;
        }

        List<LanguageModel.LocaleInfo> supportLocales = languageModel.supportLocales;
        if (supportLocales == null || supportLocales.isEmpty()) {
            return supportLocaleInfos;
        }

        List<String> localesList = getSupportLocales(context, languageModel, cityIdStr);
        // Keys are locale tags, and for duplicate tags the later entry wins.
        Map<String, LanguageModel.LocaleInfo> localeInfoMap = new HashMap<>();
        for (LanguageModel.LocaleInfo supportLocale : languageModel.supportLocales) {
            if (supportLocale == null) {
                VideoSdkUtils.logFormattedWarn("I18N LocaleUtil  getSupportLocaleInfo supportLocale == null ");
                continue;
            }
            localeInfoMap.put(supportLocale.locale, supportLocale);
        }
        // Output follows the order of the region's tag list and drops tags with no LocaleInfo.
        // With tags [en, ar] and an info only for en, the result is [en's info].
        for (String locale : localesList) {
            LanguageModel.LocaleInfo localeInfo = localeInfoMap.get(locale);
            if (localeInfo != null) {
                supportLocaleInfos.add(localeInfo);
            }
        }

        return supportLocaleInfos;
    }

    /**
     * @return 获取支持的locale
     */
    public static List<String> getSupportLocales(Context context, LanguageModel languageModel,
                                                 String cityIdStr) {
        List<String> supportLocalizeList = new ArrayList<>();

        // A null argument makes this load the model itself, and if that is still null the result
        // is an empty list.
        if (languageModel == null) {
            languageModel = getLanguageModel(context);
        }
        if (languageModel == null) {
            return supportLocalizeList;
        }

        // 读取不同地区配置的支持的语言列表
        if (languageModel.supportRegions != null && !languageModel.supportRegions.isEmpty()) {
            LanguageModel.SupportLocale supportLocale = languageModel.supportRegions.get(cityIdStr);
            if (supportLocale == null) {
                VideoSdkUtils.logFormattedWarn("I18N LocaleUtil 当前地区不支持，使用默认地区支持的语言，当前地区：{0}", cityIdStr);
                supportLocale = languageModel.supportRegions.get("INIT_REGION");//内置的默认地区支持的语言信息
            }

            if (supportLocale == null) {
                return supportLocalizeList;
            }
            // The region's own list object is returned, not a copy, so it can be null and changes
            // to it alter the model.
            supportLocalizeList = supportLocale.supportLocales;
        } else {
            //此处为兼容处理，如果不存在region信息，则处理直接使用list，
            //正常情况还是以region为准读取数据
            List<LanguageModel.LocaleInfo> supportLocalizeInfos = languageModel.supportLocales;
            if (supportLocalizeInfos != null && !supportLocalizeInfos.isEmpty()) {
                for (LanguageModel.LocaleInfo supportLocale: supportLocalizeInfos) {
                    if (supportLocale == null) {
                        VideoSdkUtils.logFormattedWarn("I18N LocaleUtil  getSupportLocales supportLocale == null ");
                        continue;
                    }

                    supportLocalizeList.add(supportLocale.locale);
                }
            }
        }

        return supportLocalizeList;
    }

    /**
     * 获取系统所对应的地区
     *
     * @return region, such as "CN".
     */
    public static String getSystemRegion() {
        // The country of the default locale, which is empty when none is set. updateDefaultLocale
        // uses this value as the region key, so region entries keyed like "CN" are the ones
        // matched.
        String systemRegion = Locale.getDefault().getCountry();
        systemRegion = systemRegion.toUpperCase();
        VideoSdkUtils.logFormatted("getSystemRegion 获取地区成功，地区：{0}", systemRegion);
        return systemRegion;
    }

    public static void saveLanguageModel(Context context, @NonNull LanguageModel model) {
        CipStorage.getStorage(context, "channel_language_cache").setParcelable("language_list", model);
    }

    /**
     * update App Default locale if no prefer locale found
     *
     */
    public static void updateDefaultLocale(Context context) {
        boolean hasPreferLocale = false;
        I18nPreferences storage = MLocale.getProvider();
        // A missing provider counts as having no preference, so the default is computed again on
        // every call.
        if (storage == null) {
            VideoSdkUtils.logFormatted("hasUpdateDefaultLocale storage == null ");
            CommonUtils.reportLocaleStorageNull();
        } else {
            hasPreferLocale = !TextUtils.isEmpty(storage.getPreferLanguageTag());
        }
        if (hasPreferLocale) {
            return;
        }
        String appLocaleTag = null;
        String systemRegion = getSystemRegion();
        LanguageModel languageModel = getLanguageModel(context);
        List<String> supportLocaleList = getSupportLocales(context, languageModel, systemRegion);
        // A region with no languages falls back to English.
        if (supportLocaleList == null || supportLocaleList.isEmpty()) {
            VideoSdkUtils.logFormattedWarn("该地区支持的语言列表为空，设置默认语言为 en");
            appLocaleTag = MLocale.ENGLISH.getLocale().toLanguageTag();
        } else {
            Locale locale = LocaleUtils.getSystemLocale();
            // 获取系统默认的locale
            String systemLocaleTag = locale.toLanguageTag();
            VideoSdkUtils.logFormatted("系统locale转换后的值: {0}", systemLocaleTag);
            // Matching runs in four stages. First an exact tag, then LocaleMatcher with the
            // model's localeMappings, then a substring match on the language, and last the
            // region's first tag.
            if (supportLocaleList.contains(systemLocaleTag)) {
                appLocaleTag = systemLocaleTag;
                VideoSdkUtils.logFormatted("语言[完全匹配]成功，设置当前语言：{0}", appLocaleTag);
            } else {
                String matchedTag = LocaleMatcher.matchLocale(systemLocaleTag, supportLocaleList, languageModel.localeMappings);
                if (TextUtils.isEmpty(matchedTag)) {
                    boolean fuzzyMatched = false;
                    String systemLocaleLanguage = locale.getLanguage();
                    for (String supportLocale : supportLocaleList) {
                        // This is a substring test, not a prefix test, and the first tag in list
                        // order wins. For a system language "ar" with tags [en, ar-SA], the result
                        // is "ar-SA".
                        if (supportLocale.contains(systemLocaleLanguage)) {
                            fuzzyMatched = true;
                            appLocaleTag = supportLocale;
                            VideoSdkUtils.logFormatted("语言[模糊匹配]成功，设置当前语言：{0}", appLocaleTag);
                            break;
                        }
                    }
                    if (!fuzzyMatched) {
                        // Index 0 exists because the empty-list case was handled above.
                        String defaultLocaleTag = supportLocaleList.get(0);
                        VideoSdkUtils.logFormattedWarn("语言[匹配]失败，使用该地区兜底语言，设置当前语言：{0}", defaultLocaleTag);
                        appLocaleTag = defaultLocaleTag;
                    }
                } else {
                    appLocaleTag = matchedTag;
                    VideoSdkUtils.logFormatted("语言[精准匹配]成功，设置当前语言：{0}", appLocaleTag);
                }
            }
        }

        MLocale.setLocale(MLocale.fromLanguageTag(appLocaleTag));
        VideoSdkUtils.logFormatted("setAppDefaultLocale");
    }

    /**
     * Right-to-left scripts are shaped wider than they measure, so text views get the extra width
     * only when the app's locale lays out right to left.
     */
    public static boolean needsTextExtraWidth(Context context) {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        // Uses the first configured locale, or the JVM default when the configuration's list is
        // empty.
        Locale locale = locales.isEmpty() ? Locale.getDefault() : locales.get(0);
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }
}
