/*
 * Resolves a sampling rate for a bundle, module and method from the "raptor_sample_rate" section
 * of a config string. Results are memoized per key until loadConfig installs new JSON.
 */
package com.sankuai.sailor.baseadapter.task;

import android.text.TextUtils;

import com.android.meituan.multiprocess.i;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * KSI采样率相关配置解析
 */
public final class KsiSampleRateConfig {

    public HashMap sampleCache;
    public JSONObject sampleRateJson;

    public static final class KsiConfigHolder {
        public static final KsiSampleRateConfig INSTANCE;

        static {
            KsiSampleRateConfig instance = new KsiSampleRateConfig();
            instance.sampleCache = new HashMap<>();
            INSTANCE = instance;
        }
    }

    public static KsiSampleRateConfig getInstance() {
        return KsiConfigHolder.INSTANCE;
    }

    /**
     * Returns 0 when no config is loaded or any name is empty, and these cases are not cached.
     * Otherwise it tries the named bundle's config, then "defaultConfig", then 0, caching whatever
     * it settles on, zeros included.
     */
    public final double getSampleRate(String bundle, String module, String method) {
        if (sampleRateJson == null) {
            return 0;
        }
        if (TextUtils.isEmpty(bundle) || TextUtils.isEmpty(module) || TextUtils.isEmpty(method)) {
            return 0;
        }
        String cacheKey = androidx.browser.browseractions.a_2.d(bundle, "_", module, "_", method);
        if (sampleCache.containsKey(cacheKey)) {
            return com.dianping.codelog.Constants.NumberUtils.toDouble((Double) sampleCache.get(cacheKey));
        }

        double sampleRate = Double.NaN;

        JSONObject bundles = sampleRateJson.optJSONObject("bundles");
        if (bundles != null) {
            sampleRate = parseSampleRate(module, method, bundles.optJSONObject(bundle));
        }
        // NaN means the level had no setting, so only an unset bundle result falls through to
        // defaultConfig.
        if (Double.isNaN(sampleRate)) {
            sampleRate = parseSampleRate(module, method, sampleRateJson.optJSONObject("defaultConfig"));
        }

        if (Double.isNaN(sampleRate)) {
            sampleRate = 0;
        }

        sampleCache.put(cacheKey, sampleRate);
        return sampleRate;
    }

    /**
     * Precedence is methods[method], then the module's defaultSampleRate, then the top-level
     * defaultSampleRate, else NaN. With
     * {"defaultSampleRate":0.1,"modules":{"m":{"defaultSampleRate":0.5,"methods":{"f":1}}}}, m/f
     * gives 1, m/g gives 0.5, and n/f gives 0.1.
     */
    public static double parseSampleRate(String module, String method, JSONObject sampleRateJson) {
        if (sampleRateJson == null) {
            return Double.NaN;
        }

        final double defaultSampleRate = sampleRateJson.optDouble("defaultSampleRate", Double.NaN);
        final JSONObject modules = sampleRateJson.optJSONObject("modules");

        if (modules == null) {
            return defaultSampleRate;
        }
        final JSONObject moduleConfig = modules.optJSONObject(module);
        if (moduleConfig == null) {
            return defaultSampleRate;
        }

        final double moduleSampleRate = moduleConfig.optDouble("defaultSampleRate", Double.NaN);
        final JSONObject methods = moduleConfig.optJSONObject("methods");
        if (methods != null) {
            final double methodSampleRate = methods.optDouble(method, Double.NaN);
            if (!Double.isNaN(methodSampleRate)) {
                return methodSampleRate;
            }
        }

        if (!Double.isNaN(moduleSampleRate)) {
            return moduleSampleRate;
        }

        if (!Double.isNaN(defaultSampleRate)) {
            return defaultSampleRate;
        }

        return Double.NaN;
    }

    /**
     * Clearing the cache stops rates from the old JSON being served. If parsing throws, both the
     * old JSON and the cache are kept; a missing "raptor_sample_rate" sets the JSON to null, so
     * every lookup returns 0.
     */
    public final void loadConfig(boolean updated, String data) {
        try {
            if (updated) {
                sampleRateJson = new JSONObject(data).optJSONObject("raptor_sample_rate");
                sampleCache.clear();
            }
        } catch (Exception e) {
            i.g("KSIConfigManager", e, "KSI Config解析数据失败");
        }
    }

}
