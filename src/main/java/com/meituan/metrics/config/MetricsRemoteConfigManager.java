package com.meituan.metrics.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.metricx.utils.XLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The metrics switches that the remote config ("metrics_remote_config" in Horn, JSON) turns on.
 * Each switch is read under its own name. A page switch is on for a page when its value is true
 * or a list that holds the page's name (or "*"); a plain switch when its value is true. Everything
 * is off until the config says otherwise; a new config applies at once.
 */
public final class MetricsRemoteConfigManager {

    static final String HORN_KEY = "metrics_remote_config";
    private static final String TAG = "MetricsRemoteConfig";
    private static final int DEFAULT_SCROLL_COUNT_LIMIT = 20;

    private static volatile MetricsRemoteConfigManager instance;

    private volatile JSONObject config = new JSONObject();
    private volatile MetricsRemoteConfigV2 configV2;

    private MetricsRemoteConfigManager() {
        load(Horn.accessCache(HORN_KEY));
        Horn.register(HORN_KEY, (exists, result) -> load(result));
    }

    public static MetricsRemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (MetricsRemoteConfigManager.class) {
                if (instance == null) {
                    instance = new MetricsRemoteConfigManager();
                }
            }
        }
        return instance;
    }

    void load(String text) {
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            config = json;
            JSONObject response = json.optJSONObject("responseConfig");
            configV2 = response != null ? new MetricsRemoteConfigV2(response) : null;
        } catch (JSONException e) {
            XLog.e(TAG, "bad remote config", e);
        }
    }

    private boolean isOn(String key) {
        return config.optBoolean(key, false);
    }

    private boolean isOnFor(String key, String page) {
        Object value = config.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof JSONArray && page != null) {
            JSONArray pages = (JSONArray) value;
            for (int i = 0; i < pages.length(); i++) {
                String item = pages.optString(i);
                if ("*".equals(item) || page.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public MetricsRemoteConfigV2 getRemoteConfigV2() {
        return configV2;
    }

    public boolean rfFFPJsTagsConfigEnable(String pageUrl) {
        return isOnFor("rfFFPJsTagsConfig", pageUrl);
    }

    public boolean rfFeedbackBlockEnable() {
        return isOn("rfFeedbackBlock");
    }

    public boolean pageHasWebViewConfig(String activityName) {
        return isOnFor("pageHasWebView", activityName);
    }

    public boolean rfBizPageConfigEnable(String activityName) {
        return isOnFor("rfBizPageConfig", activityName);
    }

    public boolean rfCostMsConfigEnable() {
        return isOn("rfCostMsConfig");
    }

    public boolean isResponseEnable(String pageName) {
        return isOnFor("response", pageName);
    }

    /**
     * On when either the response sampler is on for the page or the feedback-block switch is on.
     */
    public boolean isResponseOrFeedbackEnable(String pageName) {
        return isResponseEnable(pageName) || rfFeedbackBlockEnable();
    }

    public boolean rfBizModuleEnable(String pageNickname) {
        return isOnFor("rfBizModule", pageNickname);
    }

    public boolean rfBizModuleMSCEnable(String pageNickname) {
        return isOnFor("rfBizModuleMSC", pageNickname);
    }

    public boolean isScrollHitchEnable(String pageName) {
        return isOnFor("scrollHitch", pageName);
    }

    /**
     * How many scroll events a page keeps; 20 unless the config gives a positive number.
     */
    public int getScrollCountLimit() {
        int limit = config.optInt("scrollCountLimit", DEFAULT_SCROLL_COUNT_LIMIT);
        return limit > 0 ? limit : DEFAULT_SCROLL_COUNT_LIMIT;
    }

    public boolean fixFMSCPageRouteConfig(String pageNickname) {
        return isOnFor("fixFMSCPageRoute", pageNickname);
    }

    public boolean msiApiShrRecordConfig() {
        return isOn("msiApiShrRecord");
    }

    public boolean webNativeParamsEnable() {
        return isOn("webNativeParams");
    }

    public boolean msiApiMSCConfig(String pageNickname) {
        return isOnFor("msiApiMSC", pageNickname);
    }
}
