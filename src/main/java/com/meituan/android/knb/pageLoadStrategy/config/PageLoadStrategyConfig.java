/*
 * Gson-bound remote configuration for the page load strategy: a master switch plus a map from
 * url_set_id to a raw JsonObject for each id. Each accessor starts from getConfig and walks the
 * nested JSON step by step. A missing key, a wrong JSON type or an exception gives an empty result
 * or false instead of an error, and exceptions are logged with the id. getStartupParams flattens
 * its object into strings and passes it through filterAllowedParams, so only allowed keys with
 * accepted values reach callers.
 */
package com.meituan.android.knb.pageLoadStrategy.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.RuntimeConfigUtils;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@KnbConfig(key = "android_knb_pageLoadStrategy")
public final class PageLoadStrategyConfig {

    private static final String TAG = "KnbPageLoadStrategyConfig";

    // 总开关
    @Expose
    @SerializedName("page_load_strategy_switch")
    private boolean enabled = false;

    /**
     * Keys are url_set_id values, and each value stays an unparsed JsonObject, so its fields are
     * read on demand by the accessors below.
     */
    @Expose
    @SerializedName("page_load_strategy_config")
    private Map<String, JsonObject> configs = new HashMap<>();

    // 只保留白名单内且校验通过的参数
    @NonNull
    public static HashMap<String, String> filterAllowedParams(HashMap<String, String> params) {
        HashMap<String, String> filteredParams = new HashMap<>();

        // params must be non-null because it is dereferenced here. An empty input returns a new
        // empty mutable map.
        if (params.isEmpty()) {
            return filteredParams;
        }

        // The allowed key set is rebuilt as an anonymous HashSet subclass on every call, and only
        // these two keys can ever pass.
        HashSet<String> ALLOWED_PARAM_KEYS = new HashSet<String>() {{
            add("knb_request");
            add("knb_domcache");
        }};

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Both checks must hold: a key outside the set is dropped even if its value is valid,
            // and an allowed key is dropped if RuntimeConfigUtils rejects its value. For example,
            // {knb_request: v, foo: v} yields at most {knb_request: v}.
            if (ALLOWED_PARAM_KEYS.contains(entry.getKey()) && RuntimeConfigUtils.isValidOption(entry.getKey(), entry.getValue())) {
                filteredParams.put(entry.getKey(), entry.getValue());
            }
        }

        return filteredParams;
    }

    /**
     * 获取指定 urlSetId 的 device_level 允许列表
     * 例如: ["1", "2"] => ("1", "2")
     * 如果 urlSetId 为空或不存在，返回空列表
     */
    @NonNull
    public List<String> getDeviceLevels(String urlSetId) {
        // Reads configs[urlSetId].remote_condition.device_level, which must be a JSON object
        // holding a JSON array.
        try {
            JsonObject config = getConfig(urlSetId);
            if (config == null || !config.has("remote_condition")) {
                return Collections.emptyList();
            }
            JsonElement remoteCondition = config.get("remote_condition");
            if (remoteCondition == null || !remoteCondition.isJsonObject()) {
                return Collections.emptyList();
            }
            JsonObject remoteConditionObj = remoteCondition.getAsJsonObject();
            if (!remoteConditionObj.has("device_level")) {
                return Collections.emptyList();
            }
            JsonElement deviceLevelElement = remoteConditionObj.get("device_level");
            if (deviceLevelElement == null || !deviceLevelElement.isJsonArray()) {
                return Collections.emptyList();
            }
            JsonArray jsonArray = deviceLevelElement.getAsJsonArray();
            if (jsonArray.size() == 0) {
                return Collections.emptyList();
            }
            List<String> devices = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement element = jsonArray.get(i);
                // JSON null, nested arrays and nested objects are skipped, while numbers and
                // booleans keep their string form. For example, [1, "2", ""] yields ["1", "2"].
                if (element != null && element.isJsonPrimitive()) {
                    String value = element.getAsString();
                    if (!TextUtils.isEmpty(value)) {
                        devices.add(value);
                    }
                }
            }
            // The list built here is a mutable ArrayList, while every fallback path returns the
            // immutable Collections.emptyList().
            return devices;
        } catch (Exception e) {
            KnbLog.e("knb_pageLoadStrategy", TAG, "Failed to parse device_level for urlSetId: " + urlSetId, e);
            return Collections.emptyList();
        }
    }

    /**
     * 获取指定 urlSetId 的 knb_startup_params
     * key 为参数名，value 为参数值，都是 string 类型
     * 例如: { "param1": "xxx", "param2": "xxx" }
     * 如果 urlSetId 为空或不存在，返回空 Map
     */
    @NonNull
    public Map<String, String> getStartupParams(String urlSetId) {
        try {
            // Reads configs[urlSetId].knb_startup_params, which must be a JSON object. Only
            // non-empty primitive values are copied as strings.
            JsonObject config = getConfig(urlSetId);
            if (config == null || !config.has("knb_startup_params")) {
                return Collections.emptyMap();
            }
            JsonElement startupParamsElement = config.get("knb_startup_params");
            if (startupParamsElement == null || !startupParamsElement.isJsonObject()) {
                return Collections.emptyMap();
            }
            JsonObject startupParamsObj = startupParamsElement.getAsJsonObject();
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : startupParamsObj.entrySet()) {
                String key = entry.getKey();
                JsonElement element = entry.getValue();
                if (element != null && element.isJsonPrimitive()) {
                    String value = element.getAsString();
                    if (!TextUtils.isEmpty(value)) {
                        params.put(key, value);
                    }
                }
            }
            // The cast holds because params is created as a HashMap just above. The caller gets
            // the filtered copy, never params itself.
            return PageLoadStrategyConfig.filterAllowedParams((HashMap<String, String>) params);
        } catch (Exception e) {
            KnbLog.e("knb_pageLoadStrategy", TAG, "Failed to parse knb_startup_params for urlSetId: " + urlSetId, e);
            return Collections.emptyMap();
        }
    }

    /**
     * 获取指定 url_set_id 的配置
     *
     * @param urlSetId url_set_id，可以为空
     * @return 对应的配置 JsonObject，如果未找到对应的配置或 urlSetId 为空，返回 null
     */
    @Nullable
    public JsonObject getConfig(String urlSetId) {
        // An empty id, a null map or an empty map all return null, so every accessor treats these
        // cases like an unknown id.
        if (TextUtils.isEmpty(urlSetId) || configs == null || configs.isEmpty()) {
            return null;
        }
        return configs.get(urlSetId);
    }

    /**
     * 判断指定 url_set_id 是否需要检查离线包可用性
     *
     * @param urlSetId url_set_id，可以为空
     * @return true 表示需要检查离线包，false 表示不需要检查
     */
    public boolean shouldCheckOfflineBundle(String urlSetId) {
        try {
            JsonObject config = getConfig(urlSetId);
            // Reads configs[urlSetId].remote_condition.check_offline_bundle_unavailable.
            if (config == null || !config.has("remote_condition")) {
                return false;
            }
            JsonElement remoteCondition = config.get("remote_condition");
            if (remoteCondition == null || !remoteCondition.isJsonObject()) {
                return false;
            }
            JsonObject remoteConditionObj = remoteCondition.getAsJsonObject();
            if (!remoteConditionObj.has("check_offline_bundle_unavailable")) {
                return false;
            }
            JsonElement offlinePackageElement = remoteConditionObj.get("check_offline_bundle_unavailable");
            if (offlinePackageElement == null || !offlinePackageElement.isJsonPrimitive()) {
                return false;
            }
            // A JSON boolean true or the string "true" in any letter case gives true. Any other
            // primitive, such as 1 or "yes", gives false.
            return "true".equalsIgnoreCase(offlinePackageElement.getAsString());
        } catch (Exception e) {
            KnbLog.e("knb_pageLoadStrategy", TAG, "Failed to parse offline_package for urlSetId: " + urlSetId, e);
            return false;
        }
    }

    /**
     * Returns only the master switch. The per-id accessors above return their data whether or not
     * it is on.
     */
    public boolean isEnabled() {
        return this.enabled;
    }
}
