/*
 * Parses a compass config JSON into an optional common config and an optional bizConfig. The
 * bizConfig is kept both as the raw JSONObject and as a converted map. The getters read the raw
 * JSONObject: getFeatureMap and getPlatformtHostsMap each flatten one nested object into string
 * pairs. toDictionary writes the config back, putting empty objects in place of missing parts.
 */
package com.sankuai.sailor.i18n.sdk.model;

import androidx.annotation.Keep;

import com.sankuai.sailor.i18n.sdk.Constant;
import com.sankuai.sailor.i18n.sdk.util.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class I18nCompassConfig {
    /**
     * Within this class only toDictionary reads this converted copy; the getters use bizConfigCP.
     */
    public Map<String, Object> bizConfig;
    private I18nCompassCommonConfig commonConfig;
    private JSONObject bizConfigCP;

    public I18nCompassConfig(JSONObject object) {
        if (object != null) {
            JSONObject commonConfigJson = object.optJSONObject("commonConfig");
            if (commonConfigJson != null) {
                commonConfig = new I18nCompassCommonConfig(commonConfigJson);
            }

            bizConfigCP = object.optJSONObject("bizConfig");
            if (bizConfigCP != null) {
                try {
                    bizConfig = Utils.convert(bizConfigCP);
                } catch (JSONException e) {
                    // A conversion failure becomes an unchecked RuntimeException, so the
                    // constructor can throw.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public JSONObject getBizConfig() {
        return bizConfigCP;
    }

    public I18nCompassCommonConfig getCommonConfig() {
        return commonConfig;
    }

    public Map<String, String> getFeatureMap() {
        Map<String, String> ans = new HashMap<String, String>();
        JSONObject config = this.getBizConfig();
        // A missing bizConfig gives an empty map, as does a missing or non-object feature entry.
        if (config == null) {
            return new HashMap<>();
        }
        JSONObject feature = config.optJSONObject(Constant.BIZ_CONFIG_FEATURE);
        if (null != feature) {
            Iterator<String> keys = feature.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text, e.g. true becomes "true".
                ans.put(key, feature.optString(key));
            }
        }
        return ans;
    }

    /**
     * Same flattening as getFeatureMap, over the platformHosts object.
     */
    public Map<String, String> getPlatformtHostsMap() {
        Map<String, String> ans = new HashMap<>();
        JSONObject config = this.getBizConfig();
        if (config == null) {
            return new HashMap<>();
        }
        JSONObject feature = config.optJSONObject(Constant.BIZ_CONFIG_HOSTS);
        if (null != feature) {
            Iterator<String> keys = feature.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                ans.put(key, feature.optString(key));
            }
        }
        return ans;
    }

    public JSONObject toDictionary() {
        JSONObject dic = new JSONObject();
        try {
            if (null != commonConfig) {
                dic.put("commonConfig", commonConfig.toDictionary());
            } else {
                dic.put("commonConfig", new JSONObject());
            }

            if (null != bizConfig) {
                dic.put("bizConfig", bizConfig);
            } else {
                dic.put("bizConfig", new JSONObject());
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return dic;
    }


}
