/*
 * Snapshot of the current compass state read from JSON: region, city id, how the region was
 * chosen, and an optional config. toDictionary writes the snapshot back as JSON. It puts empty
 * strings, the system source code and an empty object in place of missing values.
 */
package com.sankuai.sailor.i18n.sdk.model;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class I18nCompassInfo {
    public final String region;

    public final String cityId;

    /**
     * Region的来源
     */
    public final CompassRegionSource regionSource;

    /**
     * 对应的配置
     */
    public I18nCompassConfig config;

    public I18nCompassInfo(final JSONObject json) {
        // A region or cityId that is present but not a string throws ClassCastException here.
        region = (String) json.opt("region");
        cityId = (String) json.opt("cityId");
        // A missing regionSource defaults to system (0); an unknown code gives null.
        regionSource = CompassRegionSource.fromValue(json.optInt("regionSource", CompassRegionSource.COMPASS_REGION_FROM_SYSTEM.getValue()));

        final JSONObject configJson = json.optJSONObject("config");
        if (configJson != null) {
            config = new I18nCompassConfig(configJson);
        }
    }

    public String getCityId() {
        return cityId;
    }

    public I18nCompassConfig getConfig() {
        return config;
    }

    public String getRegion() {
        return region;
    }

    public JSONObject toDictionary() {
        JSONObject dic = new JSONObject();
        try {
            if (null != region) {
                dic.put("region", region);
            } else {
                dic.put("region", "");
            }

            if (null != cityId) {
                dic.put("cityId", cityId);
            } else {
                dic.put("cityId", "");
            }

            if (null != regionSource) {
                dic.put("regionSource", regionSource.getValue());
            } else {
                dic.put("regionSource", CompassRegionSource.COMPASS_REGION_FROM_SYSTEM.getValue());
            }

            if (null != config) {
                dic.put("config", config.toDictionary());
            } else {
                dic.put("config", new JSONObject());
            }
        } catch (JSONException error) {
        }

        return dic;
    }
}
