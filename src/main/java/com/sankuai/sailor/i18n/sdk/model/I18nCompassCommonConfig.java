/*
 * Copies every key of a JSON object into a string map and can write the map back out as JSON, so a
 * round trip keeps the keys but turns each value into text.
 */
package com.sankuai.sailor.i18n.sdk.model;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 罗盘的通用配置：字符串键值，如 raptorProject
 */
@Keep
public class I18nCompassCommonConfig {
    public final Map<String, String> values = new HashMap<>();

    /**
     * Non-string values are turned into strings by optString.
     */
    public I18nCompassCommonConfig(JSONObject json) {
        // A null object leaves the map empty, so getRaptorProject then returns null.
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, json.optString(key));
        }
    }

    /**
     * 当前区域上报所用的 Raptor 项目名，未配置时为 null
     */
    public String getRaptorProject() {
        return values.get("raptorProject");
    }

    public JSONObject toDictionary() throws JSONException {
        JSONObject dic = new JSONObject();
        // Output key order follows the HashMap, not the input object.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            dic.put(entry.getKey(), entry.getValue());
        }
        return dic;
    }
}
