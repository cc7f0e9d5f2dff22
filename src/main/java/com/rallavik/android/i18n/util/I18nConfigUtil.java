/*
 * Reads i18n settings from a two-level map: config name, then key, then raw value. initConfig
 * loads the map once, and forceUpdateConfig replaces it. Each getter picks one section and either
 * turns a value into a string (getConfigByName) or converts it into a typed @Keep class
 * (convertConfig). The conversion serialises the raw value with Gson and parses the result back as
 * the target class. The getters read configs without locking, and they expect initConfig to have
 * run first.
 */
package com.rallavik.android.i18n.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.video.model.VideoSdkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public final class I18nConfigUtil {

    /**
     * volatile makes a map installed under the class lock by one thread visible to getters running
     * on other threads without a lock.
     */
    public static volatile HashMap<String, HashMap<String, Object>> configs;

    public static String getOptimalLocaleByCountry(String country) {
        return getConfigByName("i18n.optimalLocaleByCountry", country);
    }

    public static String getCustomizedLocale(String localeName) {
        return getConfigByName("i18n.customizedLocale", localeName);
    }

    /**
     * Returns null when the section is empty or has no entry for the country. Otherwise the raw
     * value is re-serialised and parsed as a list of strings.
     */
    public static List<String> getAreaAggregation(String currentCountry) {
        HashMap<String, Object> areaAggregationMaps = configs.get("i18n.areaAggregation");
        if (isMapEmpty(areaAggregationMaps)) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic List<String> type, which a plain
        // class literal would lose to erasure.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> aggregation = null;
        Object object = areaAggregationMaps.get(currentCountry);
        if (object != null) {
            Gson gson = HornConfigUtils.newGson();
            aggregation = gson.fromJson(gson.toJson(object), type);
        }
        return aggregation;
    }

    public static DistancePrecision getDistancePrecision() {
        HashMap<String, Object> map = configs.get("i18n.distancePrecision");
        // The whole section is converted, not one entry from it. Because Gson builds
        // DistancePrecision through its no-argument constructor, fields absent from the config
        // keep their declared defaults.
        return (DistancePrecision) convertConfig(DistancePrecision.class, map);
    }

    public static String getTimeZoneByCityId(int cityId) {
        // Keys in this section are strings, so city id 10 is looked up as "10".
        return getConfigByName("i18n.timeZoneByCityIdMap", String.valueOf(cityId));
    }

    // 根据城市id取该城市的国家
    public static String getCountryByCityId(int cityId) {
        return getConfigByName("i18n.countryByCityId", String.valueOf(cityId));
    }

    /**
     * Same lookup as getCountryByCityId, for callers that already hold the id as text.
     */
    public static String getCountryByCityIdKey(String cityId) {
        return getConfigByName("i18n.countryByCityId", cityId);
    }

    public static String getCurrencyByRegion(String region) {
        return getConfigByName("i18n.region2Currency", region);
    }

    public static MCurrencyInfoConfig getCurrencyInfoConfig(String currency) {
        HashMap<String, Object> currencyInfoMaps = configs.get("i18n.currencyInfoConfigMap");
        if (isMapEmpty(currencyInfoMaps)) {
            return null;
        }
        return (MCurrencyInfoConfig) convertConfig(MCurrencyInfoConfig.class, currencyInfoMaps.get(currency));
    }

    public static MCurrencyLocaleInfoConfig getCurrencyLocaleInfoConfig(String currencyLocaleInfoKey) {
        HashMap<String, Object> currencyInfoMaps = configs.get("i18n.currencyLocaleInfoConfigMap");
        if (isMapEmpty(currencyInfoMaps)) {
            return null;
        }
        return (MCurrencyLocaleInfoConfig) convertConfig(MCurrencyLocaleInfoConfig.class, currencyInfoMaps.get(currencyLocaleInfoKey));
    }

    /**
     * Returns "" instead of null when the section or the entry is missing. If the entry exists but
     * has no currencySymbol field, the result is null.
     */
    public static String getCurrencySymbol2(String key) {
        HashMap<String, Object> currencyInfoMaps = configs.get("i18n.currencyLocaleInfoConfigMap");
        if (isMapEmpty(currencyInfoMaps)) {
            return "";
        }
        MCurrencyLocaleInfoConfig config = (MCurrencyLocaleInfoConfig) convertConfig(MCurrencyLocaleInfoConfig.class, currencyInfoMaps.get(key));
        if (config == null) {
            return "";
        }
        return config.currencySymbol;
    }

    public static NumberLocaleInfoConfig getNumberLocaleInfoConfig(String key) {
        HashMap<String, Object> numberLanguageMap = configs.get("i18n.numberLocaleInfoConfigMap");
        if (isMapEmpty(numberLanguageMap)) {
            return null;
        }
        return (NumberLocaleInfoConfig) convertConfig(NumberLocaleInfoConfig.class, numberLanguageMap.get(key));
    }

    public static DateTimeConfig getDateTimeConfig(String language) {
        HashMap<String, Object> dateTimePatternMap = configs.get("i18n.dateTimeLocaleConfigMap");
        Object value = null;
        if (!isMapEmpty(dateTimePatternMap)) {
            value = dateTimePatternMap.get(language);
        }
        // When the language has no entry, the section's "default" entry is used instead.
        if (value == null) {
            //回退到默认配置
            value = dateTimePatternMap.get("default");
        }
        return (DateTimeConfig) convertConfig(DateTimeConfig.class, value);
    }

    public static DistancePattern getDistancePattern(String language) {
        HashMap<String, Object> distancePattern = configs.get("i18n.distancePattern");
        Object value = null;
        // "default" is used both when the section is empty and when the language has no entry.
        if (!isMapEmpty(distancePattern) && (distancePattern.get(language) != null)) {
            value = distancePattern.get(language);
        } else {
            value = distancePattern.get("default");
        }
        return (DistancePattern) convertConfig(DistancePattern.class, value);
    }

    public static SupportRegion getSupportRegion(String countryCode) {
        HashMap<String, Object> supportRegionMap = configs.get("i18n.supportRegion.common");
        if (isMapEmpty(supportRegionMap)) {
            return null;
        }
        Object value = supportRegionMap.get(countryCode);
        if (value == null) {
            return null;
        }
        return (SupportRegion) convertConfig(SupportRegion.class, value);
    }

    /**
     * Synchronisation plus the null check mean that concurrent first calls load the config once,
     * and later calls do nothing.
     */
    public static synchronized void initConfig(Application application) {
        if (configs == null) {
            VideoSdkUtils.logFormatted("I18nConfigUtil {0}", "initConfig");
            configs = AopHelper.loadI18nConfig(application);
        }
    }


    /**
     * Reloads without checking, replacing whatever map initConfig installed.
     */
    public static synchronized void forceUpdateConfig(Context context) {
        VideoSdkUtils.logFormatted("I18nConfigUtil {0}", "forceUpdateConfig");
        configs = AopHelper.loadI18nConfig(context);
    }

    public static String getConfigByName(String config, String key) {
        VideoSdkUtils.logFormatted("I18nConfigUtil {0}",  "getConfigByName config: " + config + " key: " + key);
        HashMap<String, Object> configHashMap = configs.get(config);
        if (isMapEmpty(configHashMap)) {
            return "";
        }
        // String.valueOf turns a missing key into the text "null", which the next check maps to
        // "". So callers get "" for both an absent key and an empty value.
        String value = String.valueOf(configHashMap.get(key));
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return "";
        }
        return value;
    }

    /**
     * Takes a raw HashMap so that any section map can be passed in.
     */
    public static boolean isMapEmpty(HashMap map) {
        return map == null || map.size() == 0;
    }

    /**
     * Converts loosely typed parsed values such as maps and lists into the requested class by
     * writing them out as JSON and reading them back. A null value gives null without touching
     * Gson.
     */
    public static Object convertConfig(Class type, Object value) {
        if (value == null) {
            return null;
        }
        Gson gson = HornConfigUtils.newGson();
        String json = gson.toJson(value);
        return gson.fromJson(json, type);
    }

    @Keep
    public static class NumberLocaleInfoConfig {
        private Character groupingSeparator;
        private Character decimalSeparator;

        public Character getGroupingSeparator() {
            return groupingSeparator;
        }

        public Character getDecimalSeparator() {
            return decimalSeparator;
        }
    }

    @Keep
    public static class MCurrencyInfoConfig {
        private Integer fractionPlaces;
        private Integer ratio;

        public Integer getFractionPlaces() {
            return fractionPlaces;
        }

        public Integer getRatio() {
            return ratio;
        }
    }

    @Keep
    public static class MCurrencyLocaleInfoConfig {
        private String currencySymbol;
        private String pattern;

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public String getPattern() {
            return pattern;
        }
    }

    @Keep
    public static class DateTimeConfig {
        private List<String> dateTimePatterns;
        private List<String> durationPatterns;

        public List<String> getDateTimePatterns() {
            return dateTimePatterns;
        }

        public List<String> getDurationPatterns() {
            return durationPatterns;
        }
    }

    @Keep
    public static class DistancePattern {
        private String measurementSystem;
        private String kilometer;
        private String meter;
        private String mile;
        private String yard;

        public String getMeasurementSystem() {
            return measurementSystem;
        }

        public String getKilometer() {
            return kilometer;
        }

        public String getMeter() {
            return meter;
        }

        public String getMile() {
            return mile;
        }

        public String getYard() {
            return yard;
        }
    }

    @Keep
    public static class SupportRegion {
        private List<String> supportLocales;

        public List<String> getSupportLocales() {
            return supportLocales;
        }
    }

    @Keep
    public static class DistancePrecision {
        /**
         * Defaults that Gson keeps when the config omits a unit.
         */
        private int meter = 0;
        private int mile = 1;
        private int yard = 0;
        private int kilometer = 1;

        public int getMeter() {
            return meter;
        }

        public int getMile() {
            return mile;
        }

        public int getYard() {
            return yard;
        }

        public int getKilometer() {
            return kilometer;
        }
    }
}
