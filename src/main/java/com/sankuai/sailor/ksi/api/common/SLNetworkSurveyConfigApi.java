/*
 * Serves network-survey settings to the script side by parsing a JSON config string into plain
 * maps, lists, strings or integers, chosen by the requested horn_key. getNetworkSurveyConfig
 * registers a SurveyConfigChangeCallback with HornConfigManager.whenLoaded and leaves the reply to
 * it. getNetworkSurveyConfigCache answers at once from the static cache, keyed by horn_id, and
 * passes each hit through parseConfig with the horn_key. On a cache miss for the survey id it also
 * registers a ConfigKeyChangeCallback.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络测试配置-获取horn配置的api
 */
public class SLNetworkSurveyConfigApi extends AbstractApi {
    /**
     * Maps horn_id to a raw JSON config string; this class only reads it, so a missing id yields
     * null and parseConfig then returns an empty map.
     */
    public static final HashMap cache;

    static {
        cache = new HashMap();
    }

    /**
     * Parses the JSON text str2 and extracts the value for key str, with a result type that
     * depends on the key: map, list, String or Integer. Null or empty text, or any exception while
     * parsing (a null key included), yields an empty HashMap.
     */
    public static Serializable parseConfig(String str, String str2) {
        HashMap hashMap = new HashMap();
        if (str2 == null || str2.isEmpty()) {
            return hashMap;
        }
        try {
            JSONObject jSONObject = new JSONObject(str2);
            // The survey config nests under its own key, and optString turns a missing id, desp or
            // domain into an empty string. A missing array gives an empty list, but a non-object
            // entry or a shark_access_point entry without ipList throws, and the whole call then
            // falls back to an empty map.
            if (str.equals("network_survey_config")) {
                JSONObject optJSONObject = jSONObject.optJSONObject(str);
                if (optJSONObject == null || optJSONObject.length() == 0) {
                    return hashMap;
                }
                JSONArray optJSONArray = optJSONObject.optJSONArray("http_domain");
                JSONArray optJSONArray2 = optJSONObject.optJSONArray("shark_access_point");
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                for (int i = 0; i < (optJSONArray == null ? 0 : optJSONArray.length()); i++) {
                    JSONObject jSONObject2 = optJSONArray.optJSONObject(i);
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("id", jSONObject2.optString("id"));
                    hashMap2.put("desp", jSONObject2.optString("desp"));
                    hashMap2.put("domain", jSONObject2.optString("domain"));
                    arrayList.add(hashMap2);
                }
                for (int i2 = 0; i2 < (optJSONArray2 == null ? 0 : optJSONArray2.length()); i2++) {
                    JSONObject jSONObject3 = optJSONArray2.optJSONObject(i2);
                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("id", jSONObject3.optString("id"));
                    hashMap3.put("desp", jSONObject3.optString("desp"));
                    JSONArray optJSONArray3 = jSONObject3.optJSONArray("ipList");
                    ArrayList arrayList3 = new ArrayList();
                    for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                        arrayList3.add(optJSONArray3.optString(i3));
                    }
                    hashMap3.put("ipList", arrayList3);
                    arrayList2.add(hashMap3);
                }
                hashMap.put("http_domain", arrayList);
                hashMap.put("shark_access_point", arrayList2);
                return hashMap;
            } else if (str.equals("router_survey_jump_interval")) {
                // Missing or non-numeric values become "0"; {"router_survey_jump_interval":30}
                // gives "30".
                return String.valueOf(jSONObject.optInt(str));
            } else {
                if (str.equals("router_survey_white_list")) {
                    JSONArray optJSONArray4 = jSONObject.optJSONArray("router_survey_white_list");
                    ArrayList arrayList4 = new ArrayList();
                    if (optJSONArray4 != null) {
                        for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                            arrayList4.add(optJSONArray4.getString(i4));
                        }
                        return arrayList4;
                    } else {
                        return arrayList4;
                    }
                }
                if (str.equals("switch")) {
                    boolean z = jSONObject.optBoolean("switch");
                    TunnelLogger.logRawTagged("getHornConfigSync", str + ": value:" + z);
                    // Returned as an Integer, so {"switch":true} gives 1, and a missing or false
                    // value gives 0.
                    return z ? 1 : 0;
                }
                if (!str.equals("scene")) {
                    str.equals("config_version");
                }
                // Every other key, scene and config_version included, is returned as its string
                // value, or as an empty string when absent.
                return jSONObject.optString(str);
            }
        } catch (Throwable th) {
            TunnelLogger.logThrowableFormatted("getHornConfig error", th);
            return hashMap;
        }
    }
    @KsiApiMethod(name = "getNetworkSurveyConfig", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getHornConfigAsync(HashMap<String, Object> hashMap, KsiApiContext ksiApiContext) {
        // A null or empty request, or a missing horn_key or horn_id, is answered with null.
        if (hashMap != null && !hashMap.isEmpty()) {
            String str = (String) hashMap.get("horn_key");
            final String str2 = (String) hashMap.get("horn_id");
            if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                ksiApiContext.onSuccess(null);
                return;
            } else if (str2.equals("sailor_network_survey")) {
                // The reply is left to this callback, which gets this API, the id, the context and
                // the key.
                HornConfigManager.whenLoaded(new SurveyConfigChangeCallback(this, str2, ksiApiContext, str));
                return;
            } else {
                return;
            }
        }
        ksiApiContext.onSuccess(null);
    }

    @KsiApiMethod(name = "getNetworkSurveyConfigCache", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getNetworkSurveyConfigCache(HashMap<String, Object> hashMap, KsiApiContext ksiApiContext) {
        String str = (String) hashMap.get("horn_key");
        final String str2 = (String) hashMap.get("horn_id");
        if (TextUtils.isEmpty(str2) || TextUtils.isEmpty(str)) {
            replyObject(ksiApiContext, null);
            return;
        }
        // On a miss, the survey id registers a ConfigKeyChangeCallback but still falls through, so
        // this call replies with the empty map that parseConfig returns for null text. The id
        // switch is answered with 0 instead.
        if (!cache.containsKey(str2)) {
            if (str2.equals("sailor_network_survey")) {
                HornConfigManager.whenLoaded(new ConfigKeyChangeCallback(str2));
            }
            if (str2.equals("switch")) {
                replyInteger(ksiApiContext, 0);
                return;
            }
        }
        TunnelLogger.logRawTagged("getHornConfigSync", str + ": value:" + parseConfig(str, (String) cache.get(str2)));
        replyObject(ksiApiContext, parseConfig(str, (String) cache.get(str2)));
    }
}
