package com.sankuai.meituan.location.collector.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The collector's switches from its Horn config: whether fixes are collected at all
 * ("collectEnable") and how many are kept until reported ("maxCacheCount"). Without a config the
 * collector is on and keeps 50 fixes.
 */
public final class ConfigCenter {
    private static final int DEFAULT_MAX_CACHE_COUNT = 50;

    private static volatile boolean collectEnable = true;
    private static volatile int maxCacheCount = DEFAULT_MAX_CACHE_COUNT;

    private ConfigCenter() {
    }

    public static synchronized void updateHornConfig(String hornConfig) {
        if (TextUtils.isEmpty(hornConfig)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(hornConfig);
            collectEnable = json.optBoolean("collectEnable", true);
            int count = json.optInt("maxCacheCount", DEFAULT_MAX_CACHE_COUNT);
            maxCacheCount = count > 0 ? count : DEFAULT_MAX_CACHE_COUNT;
        } catch (JSONException e) {
            // A config that is not JSON leaves the switches as they were.
        }
    }

    public static boolean isCollectEnable() {
        return collectEnable;
    }

    public static int getMaxCacheCount() {
        return maxCacheCount;
    }
}
