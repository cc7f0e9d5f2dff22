/*
 * Exposes remote Horn configuration values to the Mach JS layer, either through a callback
 * ("value") or as a direct return ("valueSync"). Both entry points read "horn_id" and "horn_key"
 * from the request map. Raw config JSON is cached per horn_id in a static map shared by every
 * instance. The async path fills that cache once the Horn load completes, and the sync path only
 * reads it. The private parser turns the cached JSON into a key-specific shape: a MachMap, a
 * MachArray, a String or an int.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.base.horn.commonConfig.InfraCommonConfigManager;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SupportJSThread
public class SLHornModule extends MPModule {

    /**
     * Raw Horn JSON keyed by horn_id; static, so a value cached by one module instance is visible
     * to every other instance.
     */
    private static final Map<String, String> configJsonMap = new HashMap<>();

    /**
     * Picks the value for horn_key out of the raw JSON, using a fixed shape per known key and
     * falling back to a plain string. Null or empty JSON yields an empty MachMap.
     */
    private Object getHornConfig(String horn_key, String json) {

        MachMap configMap = new MachMap();
        if (json == null || json.isEmpty()) {
            return configMap;
        }
        try {
            JSONObject rootConfig = new JSONObject(json);
            // Expected shape is
            // {"network_survey_config":{"http_domain":[{id,desp,domain}],"shark_access_point":[{id,desp,ipList:[...]}]}}.
            // This is rebuilt as MachMap/MachArray objects the JS side can read.
            if (horn_key.equals("network_survey_config")) {
                JSONObject config = rootConfig.optJSONObject(horn_key);
                if (config != null && config.length() != 0) {
                    JSONArray httpDomainArray = config.optJSONArray("http_domain");
                    JSONArray SharkDomainArray = config.optJSONArray("shark_access_point");
                    MachArray httpDomainResultArray = new MachArray();
                    MachArray SharkDomainResultArray = new MachArray();
                    // If either array is absent, length() throws on null and the catch below
                    // returns configMap. Nothing has been put into it yet, so JS receives an empty
                    // map.
                    for (int i = 0; i < httpDomainArray.length(); i++) {
                        JSONObject httpDomain = httpDomainArray.optJSONObject(i);
                        MachMap httpDomainResult = new MachMap();
                        httpDomainResult.put("id", httpDomain.optString("id"));
                        httpDomainResult.put("desp", httpDomain.optString("desp"));
                        httpDomainResult.put("domain", httpDomain.optString("domain"));
                        httpDomainResultArray.add(httpDomainResult);
                    }
                    for (int i = 0; i < SharkDomainArray.length(); i++) {
                        JSONObject SharkDomain = SharkDomainArray.optJSONObject(i);
                        MachMap SharkDomainResult = new MachMap();
                        SharkDomainResult.put("id", SharkDomain.optString("id"));
                        SharkDomainResult.put("desp", SharkDomain.optString("desp"));
                        JSONArray ipListArray = SharkDomain.optJSONArray("ipList");
                        MachArray ipListResultArray = new MachArray();
                        for (int j = 0; j < ipListArray.length(); j++) {
                            ipListResultArray.add(ipListArray.optString(j));
                        }
                        SharkDomainResult.put("ipList", ipListResultArray);
                        SharkDomainResultArray.add(SharkDomainResult);
                    }
                    configMap.put("http_domain", httpDomainResultArray);
                    configMap.put("shark_access_point", SharkDomainResultArray);
                }
                return configMap;
            } else if (horn_key.equals("router_survey_jump_interval")) {
                // optInt yields 0 when the key is missing or not numeric, so the caller receives
                // "0" rather than null.
                return String.valueOf(rootConfig.optInt(horn_key));
            } else if (horn_key.equals("router_survey_white_list")) {
                JSONArray whiteListArray = rootConfig.optJSONArray("router_survey_white_list");
                MachArray whiteListResultArray = new MachArray();
                for (int i = 0; i < whiteListArray.length(); i++) {
                    whiteListResultArray.add(whiteListArray.getString(i));
                }
                return whiteListResultArray;
            } else if (horn_key.equals("switch")) {
                // Booleans are returned as 1/0; for example {"switch":true} gives 1, and a missing
                // or non-boolean value gives 0.
                int switchValue = rootConfig.optBoolean("switch") ? 1 : 0;
                TunnelLogger.logRawTagged("getHornConfigSync", horn_key + ": value:" + (switchValue == 1));
                return switchValue;
            } else if (horn_key.equals("scene")) {
                return rootConfig.optString("scene");
            } else if (horn_key.equals("config_version")) {
                return rootConfig.optString("config_version");
            }
            // Unrecognised keys fall back to optString, which returns "" when the key is absent.
            return rootConfig.optString(horn_key);
        } catch (Throwable throwable) {
            TunnelLogger.logThrowableFormatted("getHornConfig error", throwable);
            return configMap;
        }
    }

    /**
     * Stores the raw JSON so later valueSync calls for the same horn_id can read it; an existing
     * entry is overwritten.
     */
    public static void cacheConfigJson(String horn_id, String json, boolean success) {
        configJsonMap.put(horn_id, json);
    }

    public SLHornModule(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "value")
    @SupportJSThreadMethod
    public void getHornConfigAsync(MachMap config, final MPJSCallBack callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, Object> configMap = DensityUtils2.toHashMap(config);
        if (configMap == null || configMap.isEmpty()) {
            callback.invoke(new MachMap());
            return;
        }

        final String horn_key = (String) configMap.get("horn_key");
        final String horn_id = (String) configMap.get("horn_id");
        if (TextUtils.isEmpty(horn_key) || TextUtils.isEmpty(horn_id)) {
            callback.invoke(new MachMap());
            return;
        }

        if (horn_id.equals("sailor_network_survey")) {
            // The callback may run later, after Horn finishes loading. The JSON is cached first so
            // that subsequent valueSync calls see it.
            HornConfigManager.whenLoaded(new HornCallback() {
                @Override
                public void onChanged(boolean success, String json) {
                    configJsonMap.put(horn_id, json);
                    callback.invoke(getHornConfig(horn_key, json));
                }
            });
        } else if ("keeta_standard_api_config".equals(horn_id)) {
            // This id bypasses the local cache and reads the common-config JSON directly on each
            // call.
            JSONObject keetaConfig = InfraCommonConfigManager.getInstance().getConfigJson(horn_id);
            if (keetaConfig != null && keetaConfig.has(horn_key)) {
                try {
                    // The whole config object is converted, and only the entry for horn_key is
                    // returned, in whatever type the conversion produced.
                    MachMap result = DensityUtils2.jsonToMachMap(keetaConfig);
                    if (result.containsKey(horn_key)) {
                        Object val = result.get(horn_key);
                        callback.invoke(val);
                        return;
                    }
                } catch (Exception e) {
                    TunnelLogger.logThrowableFormatted("get " + horn_id + " error: " + e.getMessage(), e);
                }
            }
            // Reached when the config is missing, lacks horn_key or failed to convert; the
            // callback still fires exactly once, with null.
            callback.invoke(null);
        } else {
            callback.invoke(null);
        }
    }

    @JSMethod(methodName = "valueSync")
    public Object getHornConfigSync(MachMap horn_config) {
        HashMap<String, Object> config = DensityUtils2.toHashMap(horn_config);
        String horn_key = (String) config.get("horn_key");
        String horn_id = (String) config.get("horn_id");
        if (TextUtils.isEmpty(horn_id) || TextUtils.isEmpty(horn_key)) {
            return new MachMap();
        }
        // On a cache miss for the survey id, a load listener is registered to fill the cache. This
        // call still parses null and returns an empty MachMap.
        if (!configJsonMap.containsKey(horn_id)) {
            if (horn_id.equals("sailor_network_survey")) {
                HornConfigManager.whenLoaded((success, json) -> cacheConfigJson(horn_id, json, success));
            }
            // An uncached "switch" horn_id answers 0, matching the off value that getHornConfig
            // produces for switches.
            if (horn_id.equals("switch")) {
                return 0;
            }
        }
        TunnelLogger.logRawTagged("getHornConfigSync", horn_key + ": value:" + getHornConfig(horn_key, configJsonMap.get(horn_id)));
        return getHornConfig(horn_key, configJsonMap.get(horn_id));
    }
}
