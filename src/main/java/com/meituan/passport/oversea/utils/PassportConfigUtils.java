/*
 * Picks the login configuration for the current region and exposes parts of it. getRegionConfig
 * reads the cached Horn JSON, a map from region to settings; when that is empty or absent it falls
 * back to the bundled asset file, which maps channel to region to settings. It then returns the
 * current region's entry or the "default" entry. getPassportConfig binds that entry to
 * PassportConfig, and each remaining getter calls it afresh and turns loginType or thirdLogin into
 * a set, list, MachArray or boolean, empty or false when nothing is configured. Nothing is cached,
 * so every call reads and parses again.
 */
package com.meituan.passport.oversea.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.waimai.machpro.base.MachArray;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Horn配置读取工具类
 */
public final class PassportConfigUtils {
    /**
     * 获取当前地区的配置
     */
    public static Object getRegionConfig(Context context) {
        // The channel name picks the block inside the asset file, and the region picks the entry
        // inside whichever map is used.
        String clientTypeKey = PassportSdkManager.getInstance().getChannelName();
        String key = PassportSdkManager.getInstance().getRegion();
        try {
            HashMap<String, ?> configFromHorn = null;
            String configJson = Horn.accessCache("PassportOverseaConfig_Android");
            if (!TextUtils.isEmpty(configJson)) {
                Type typeToken = new TypeToken<HashMap<String, HashMap<String, ?>>>() {
                }.getType();
                com.dianping.nvnetwork.util.MiscUtils.logPassport("PassportConfigUtils.getConfigFromHorn", configJson, "success");
                configFromHorn = com.dianping.nvnetwork.debug.HornConfigUtils.newGson().fromJson(configJson, typeToken);
            } else {
                com.dianping.nvnetwork.util.MiscUtils.logPassport("PassportConfigUtils.getConfigFromHorn", configJson, "fail");
            }
            // Horn content that is absent, parses to null or is an empty object falls back to the
            // asset block. If that block is itself null, for example because the asset has neither
            // the channel nor "default", containsKey throws and the catch returns null.
            if (configFromHorn == null || configFromHorn.isEmpty()) {
                configFromHorn = getConfigFromAssets(context, clientTypeKey);
            }
            // Example: for region "A" with entries only for "default" and "B", the "default" entry
            // is returned.
            if (configFromHorn.containsKey(key)) {
                return configFromHorn.get(key);
            } else {
                return configFromHorn.get("default");
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, an unreadable asset or a missing fallback, is
            // logged here and reported as null instead of being thrown.
            com.dianping.nvnetwork.util.MiscUtils.logPassport("PassportConfigUtils.currentRegionConfig", e.getMessage(), "Exception");
            return null;
        }
    }

    /**
     * Turns the region entry, a generic map tree, into JSON text and back so that Gson can bind it
     * to PassportConfig's typed lists. Unknown keys are dropped, and missing keys leave the fields
     * null.
     */
    public static PassportConfig getPassportConfig(Context context) {
        Object subData = getRegionConfig(context);
        try {
            if (subData == null) {
                return null;
            }
            Gson gson = com.dianping.nvnetwork.debug.HornConfigUtils.newGson();
            String subDataJson = gson.toJson(subData);
            com.dianping.nvnetwork.util.MiscUtils.logPassport("PassportConfigUtils.parseSubData", subDataJson, "Success");
            return gson.fromJson(subDataJson, PassportConfig.class);
        } catch (Exception e) {
            com.dianping.nvnetwork.util.MiscUtils.logPassport("PassportConfigUtils.getConfig", e.getMessage(), "Exception");
            return null;
        }
    }

    /**
     * Returns an empty map when context is null. Otherwise it returns the asset block for
     * clientTypeKey, or the "default" block, which may be null. Exceptions from reading or parsing
     * pass up to getRegionConfig.
     */
    public static HashMap<String, Object> getConfigFromAssets(Context context, String clientTypeKey) {
        if (context == null) {
            return new HashMap<>();
        }
        String configJson = com.dianping.nvnetwork.debug.DebugUtils.readAssetText(context, "passport_default_config.json");
        Type type = new TypeToken<HashMap<String, HashMap<String, Object>>>() {
        }.getType();
        HashMap<String, HashMap<String, Object>> hashMap = com.dianping.nvnetwork.debug.HornConfigUtils.newGson()
                .fromJson(configJson, type);
        if (hashMap.containsKey(clientTypeKey)) {
            com.dianping.nvnetwork.util.MiscUtils.logPassport("PassportConfigUtils.getConfigFromAssets",
                    clientTypeKey, "SUCCESS");
            return hashMap.get(clientTypeKey);
        } else {
            com.dianping.nvnetwork.util.MiscUtils.logPassport("PassportConfigUtils.getConfigFromAssets",
                    clientTypeKey, "DEFAULT_KEY");
            return hashMap.get("default");
        }
    }

    /**
     * Callers never receive null; a missing config or list gives an empty set.
     */
    public static HashSet<String> getLoginTypes(Context context) {
        PassportConfig passportConfig = getPassportConfig(context);
        HashSet<String> set = new HashSet<>();
        if (passportConfig != null && passportConfig.loginType != null) {
            set.addAll(passportConfig.loginType);
        }
        return set;
    }

    public static MachArray getThirdLoginArray(Context context) {
        PassportConfig passportConfig = getPassportConfig(context);
        MachArray jsonArray = new MachArray();
        if (passportConfig != null && passportConfig.thirdLogin != null) {
            for (String item : passportConfig.thirdLogin) {
                jsonArray.add(item);
            }
        }
        return jsonArray;
    }

    /**
     * Returns the same entries as getThirdLoginArray, as an ArrayList that keeps config order and
     * duplicates.
     */
    public static ArrayList getThirdLoginList(Activity context) {
        PassportConfig passportConfig = getPassportConfig(context);
        ArrayList<String> list = new ArrayList<>();
        if (passportConfig != null && passportConfig.thirdLogin != null) {
            for (String item : passportConfig.thirdLogin) {
                list.add(item);
            }
        }
        return list;
    }

    // 是否支持FaceBook授权登录
    public static boolean isFacebookLoginEnabled(Context context) {
        // Matching is exact and case-sensitive, so an entry "facebook" counts as not enabled.
        PassportConfig passportConfig = getPassportConfig(context);
        HashSet<String> set = new HashSet<>();
        if (passportConfig != null && passportConfig.thirdLogin != null) {
            set.addAll(passportConfig.thirdLogin);
        }
        return set.contains("Facebook");
    }

    // 是否支持Google授权登录
    public static boolean isGoogleLoginEnabled(Context context) {
        // Uses the same exact, case-sensitive check, against "Google".
        PassportConfig passportConfig = getPassportConfig(context);
        HashSet<String> set = new HashSet<>();
        if (passportConfig != null && passportConfig.thirdLogin != null) {
            set.addAll(passportConfig.thirdLogin);
        }
        return set.contains("Google");
    }

    @Keep
    public static class PassportConfig {
        ArrayList<String> loginType;
        ArrayList<String> thirdLogin;
    }
}
