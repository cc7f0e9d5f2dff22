package com.sankuai.sailor.infra.commons.utils;

import android.os.Build;

import com.sankuai.sailor.infra.base.horn.commonConfig.InfraCommonConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Devices whose camera saves photos at a fixed angle, listed by brand and by model in the infra
 * common config ("cameraRotationQuirk": {"brands": [...], "models": [...]}); none without config.
 */
public final class DeviceQuirks {

    public static boolean isRotationQuirkBrand() {
        return contains("brands", Build.BRAND);
    }

    public static boolean isRotationQuirkModel() {
        return contains("models", Build.MODEL);
    }

    private static boolean contains(String key, String value) {
        JSONObject config = (JSONObject) InfraCommonConfigManager.getConfig("cameraRotationQuirk", JSONObject.class, null);
        JSONArray list = config != null ? config.optJSONArray(key) : null;
        if (list == null || value == null) {
            return false;
        }
        for (int i = 0; i < list.length(); i++) {
            if (value.equalsIgnoreCase(list.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
