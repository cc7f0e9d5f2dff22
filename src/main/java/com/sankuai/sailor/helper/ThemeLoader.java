/*
 * Loads theme configuration either from a bundled asset JSON file chosen by region, locale and
 * dark mode, or from the Horn cache, and turns it into nested maps. The Horn path parses the
 * cached string, takes the entry under the settings' preference key, and merges four
 * region/locale/mode layers of it through navigateToTheme and mergeThemeMaps. Failures are logged
 * rather than thrown, and are reported as an empty map, or as null from toThemeToken and
 * navigateToTheme.
 */
package com.sankuai.sailor.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.debug.DebugUtils;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.sankuai.sailor.ThemeSettings;
import com.sankuai.sailor.bean.SLThemeMetaInfo;
import com.sankuai.sailor.bean.SLThemeToken;
import com.sankuai.sailor.data.ThemeUrlBuilder;
import com.sankuai.sailor.infra.commons.utils.FileUtil;
import com.sankuai.sailor.utils.MapUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
    主题配置加载器
 */
public final class ThemeLoader {
    private static final String TAG = "ThemeLoader";
    public static final Gson gson = new Gson();

    /**
     * Any exception from SLThemeToken.fromMap is logged and turned into null, so callers must
     * check the result.
     */
    public static SLThemeToken toThemeToken(HashMap map) {
        try {
            return SLThemeToken.fromMap(map);
        } catch (Exception e) {
            DebugUtils.logError(TAG, e);
            return null;
        }
    }

    public static Map<String, Object> parseThemeMap(String themeJsonStr) {
        if (android.text.TextUtils.isEmpty(themeJsonStr)) {
            DebugUtils.logWarning(TAG, "parseThemeMap: themeJsonStr is empty");
            return new HashMap<>();
        }

        try {
            // Gson turns a JSON object into nested maps, with numbers as Double; malformed JSON
            // falls into the catch and gives an empty map.
            return gson.fromJson(themeJsonStr, Map.class);
        } catch (Exception e) {
            DebugUtils.logError(TAG, e);
            return new HashMap<>();
        }
    }

    /// 获取本地主题配置文件
    ///  @param region 国家代码
    ///  @param locale 语言字符串
    ///  @param isDarkMode 是否是夜间模式
    public static Map<String, Object> readTheme(Context context, String region, String locale,
            boolean isDarkMode) {
        // A missing context, region or locale, an empty built path, or unparsable text each end in
        // an empty map.
        if (context == null || android.text.TextUtils.isEmpty(region) || android.text.TextUtils.isEmpty(locale)) {
            DebugUtils.logWarning(TAG,
                    "readTheme: context, region or locale is null." + "locale:" + locale + ",region:"
                            + region);
            return new HashMap<>();
        }

        String filePath = ThemeUrlBuilder.buildThemeUrl(region, locale, isDarkMode);
        if (android.text.TextUtils.isEmpty(filePath)) {
            DebugUtils.logWarning(TAG, "readTheme: filePath is empty");
            return new HashMap<>();
        }

        String strTheme = FileUtil.readAssetText(
                context, filePath);
        return parseThemeMap(strTheme);
    }

    /// 获取 Horn 主题配置
    public static HashMap readHornTheme(@NonNull ThemeSettings config, @NonNull SLThemeMetaInfo themeMeta) {
        if (android.text.TextUtils.isEmpty(config.getPrefKey()) || android.text.TextUtils.isEmpty(config.getPrefName())) {
            DebugUtils.logWarning(TAG, "readHornTheme: config.getHornThemeKey() or config.getHornType() is empty");
            return new HashMap<>();
        }

        // The cache is looked up by preference name, while the preference key selects the theme
        // entry inside the parsed JSON.
        String hornStr = Horn.accessCache(config.getPrefName());
        if (android.text.TextUtils.isEmpty(hornStr)) {
            DebugUtils.logWarning(TAG, "readHornTheme: hornStr is empty");
            return new HashMap<>();
        }

        try {
            HashMap hornMap = gson.fromJson(hornStr, HashMap.class);
            Object hornData = hornMap.get(config.getPrefKey());
            return mergeThemeMaps(hornData, themeMeta);
        } catch (Exception e) {
            DebugUtils.logError(TAG, e);
            return new HashMap<>();
        }
    }

    /**
     * Walks map along key1, key2 and key3 in that order, despite the parameter order; for example,
     * ("base", root, "en", "dark") returns root.base.en.dark. A level that is not a map, or an
     * absent key, gives null. A final value that is not a Map fails the cast and also gives null.
     */
    public static Map navigateToTheme(String key1, Object map, String key2, String key3) {
        try {
            List<String> path = Arrays.asList(key1, key2, key3);
            Object currentMap = map;

            for (String key : path) {
                if (!(currentMap instanceof Map)) {
                    DebugUtils.logWarning(TAG,
                            "navigateToTheme: currentMap is not a Map for key: " + key);
                    return null;
                }
                @SuppressWarnings("unchecked") Map<String, Object> mapCast =
                        (Map<String, Object>) currentMap;
                if (!mapCast.containsKey(key)) {
                    DebugUtils.logWarning(TAG,
                            "navigateToTheme: key not found: " + key + " in path: " + key1 + "->" + key2 + "->" + key3);
                    return null;
                }
                currentMap = mapCast.get(key);
            }

            return (Map) currentMap;
        } catch (Exception e) {
            DebugUtils.logError(TAG, e);
            return null;
        }
    }

    /**
     * Layers go from general to specific, and each is deep-merged over the previous ones:
     * base.base.mode, base.locale.mode, region.base.mode, then region.locale.mode, where mode is
     * dark or light. For region X, locale en and dark mode, X.en.dark values override X.base.dark,
     * which override base.en.dark and base.base.dark. Layers that MapUtils.isNullOrEmpty reports
     * are skipped.
     */
    public static HashMap mergeThemeMaps(Object map, @NonNull SLThemeMetaInfo themeMeta) {
        String region = themeMeta.getRegion();
        String localeLanguage = themeMeta.getLocaleLanguage();
        String mode = themeMeta.isDarkMode() ? "dark" : "light";
        HashMap<String, Object> mergedMap = new HashMap<>();
        Map baseTheme = navigateToTheme("base", map, "base", mode);
        if (!MapUtils.isNullOrEmpty(baseTheme)) {
            // The first layer is copied with putAll, so its top-level entries seed the result that
            // later layers merge into.
            mergedMap.putAll(baseTheme);
        }

        Map countryThemeBase = navigateToTheme("base", map, localeLanguage, mode);
        if (!MapUtils.isNullOrEmpty(countryThemeBase)) {
            MapUtils.mergeDeep(mergedMap, countryThemeBase);
        }

        Map countryLocaleMode = navigateToTheme(region, map, "base", mode);
        if (!MapUtils.isNullOrEmpty(countryLocaleMode)) {
            MapUtils.mergeDeep(mergedMap, countryLocaleMode);
        }

        Map regionOverride = navigateToTheme(region, map, localeLanguage, mode);
        if (!MapUtils.isNullOrEmpty(regionOverride)) {
            MapUtils.mergeDeep(mergedMap, regionOverride);
        }

        return mergedMap;
    }
}
