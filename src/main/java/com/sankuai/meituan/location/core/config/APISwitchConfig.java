package com.sankuai.meituan.location.core.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Which implementation of the location API a caller gets: the native engine may be loaded only
 * when "canLoadSo" is on, and then serves every caller when "newApiAll" is on, else the callers
 * whose privacy tokens "newApiTokens" lists. From the Horn config "location_api_switch"; without
 * a config every switch is off and the platform locator serves all callers.
 */
public final class APISwitchConfig {
    public static final String HORN_KEY = "location_api_switch";

    private static final APISwitchConfig INSTANCE = new APISwitchConfig();

    private volatile boolean canLoadSo;
    private volatile boolean newApiAll;
    private volatile Set<String> newApiTokens = new HashSet<>();

    private APISwitchConfig() {
        try {
            update(Horn.accessCache(HORN_KEY));
            Horn.register(HORN_KEY, new HornCallback() {
                @Override
                public void onChanged(boolean isExist, String result) {
                    if (isExist) {
                        update(result);
                    }
                }
            });
        } catch (RuntimeException e) {
            // Horn is not started: the switches stay off.
        }
    }

    public static APISwitchConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void update(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            canLoadSo = json.optBoolean("canLoadSo", false);
            newApiAll = json.optBoolean("newApiAll", false);
            Set<String> tokens = new HashSet<>();
            JSONArray array = json.optJSONArray("newApiTokens");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    tokens.add(array.optString(i));
                }
            }
            newApiTokens = tokens;
        } catch (JSONException e) {
            // A config that is not JSON leaves the switches as they were.
        }
    }

    public boolean canLoadSo() {
        return canLoadSo;
    }

    public boolean isNewApi(String token) {
        return newApiAll || (token != null && newApiTokens.contains(token));
    }
}
