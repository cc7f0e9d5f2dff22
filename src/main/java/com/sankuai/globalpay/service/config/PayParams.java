/*
 * Builds the key-value maps of client details that pay requests and reports carry, and exposes
 * each value through its own static getter. Most values come from the provider set by
 * PayBaseConfig.init, so both builders and most getters throw IllegalStateException before init.
 * Other values come from MiscHelper services, Build and LocaleList. Several getters call a
 * provider method, discard its result and return a fixed literal. The provider method behind a
 * value often has a different name from its key, so trace each getter before changing a key.
 */
package com.sankuai.globalpay.service.config;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.dianping.nvlbservice.MiscHelper;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.metrics.util.DeviceUtil;

import java.util.HashMap;
import java.util.Locale;

public final class PayParams {
    public static HashMap buildParams() {
        // A HashMap keeps no insertion order, so the order of puts only decides which provider
        // calls run first and which exception surfaces, if any. imsi is always the empty string.
        HashMap hashMap = new HashMap();
        hashMap.put("language", getLanguage());
        hashMap.put("city", getCityId2());
        hashMap.put("app", getAppId());
        warmUpApp();
        hashMap.put("platform", "android");
        PayBaseConfig.getProvider();
        hashMap.put("version", "4.38.7");
        hashMap.put("uuid", getUuid());
        hashMap.put("imsi", "");
        // This call can replace FingerprintCache's cached pair as a side effect.
        hashMap.put("fingerprint", FingerprintCache.getFingerprint());
        hashMap.put("osversion", getOsVersion());
        hashMap.put("deviceId", getDeviceId());
        getAppVersion();
        hashMap.put("appversion", "3.12.411");
        hashMap.put("location", getLocation());
        hashMap.put("channel", getChannel());
        hashMap.put("deviceModel", Build.MODEL);
        PayBaseConfig.getProvider().prepareStorage();
        hashMap.put("os", "android");
        hashMap.put("screenHeight", getScreenHeight());
        hashMap.put("screenWidth", getScreenWidth());
        hashMap.put("timeZoneOffset", getTimeZoneOffset());
        hashMap.put("sysLanguage", getSystemLanguage());
        hashMap.put("deviceLevel", getDeviceLevel());
        hashMap.put("region", MiscHelper.getEnvService().getRegion());
        return hashMap;
    }

    public static HashMap buildReportParams() {
        // Shares most keys with buildParams. It drops imsi, fingerprint, location, screen size,
        // time zone and system language, and adds paySdkVersion, packageName, user_id and city_id.
        HashMap hashMap = new HashMap();
        hashMap.put("channel", getChannel());
        warmUpApp();
        hashMap.put("platform", "android");
        hashMap.put("osversion", getOsVersion());
        PayBaseConfig.getProvider().prepareStorage();
        hashMap.put("os", "android");
        PayBaseConfig.getProvider();
        hashMap.put("version", "4.38.7");
        hashMap.put("language", getLanguage());
        hashMap.put("uuid", getUuid());
        hashMap.put("city", getCityId2());
        hashMap.put("deviceId", getDeviceId());
        hashMap.put("deviceModel", Build.MODEL);
        hashMap.put("app", getAppId());
        getAppVersion();
        hashMap.put("appversion", "3.12.411");
        PayBaseConfig.getProvider();
        hashMap.put("paySdkVersion", "4.38.7");
        // Throws NullPointerException if the provider has no application.
        hashMap.put("packageName", PayBaseConfig.getProvider().getApplication().getPackageName());
        hashMap.put("user_id", getUserId());
        hashMap.put("region", MiscHelper.getEnvService().getRegion());
        hashMap.put("city_id", MiscHelper.getEnvService().getCityId());
        hashMap.put("deviceLevel", getDeviceLevel());
        return hashMap;
    }

    public static String getAppId() {
        return PayBaseConfig.getProvider().getChannel();
    }

    public static String getAppToken() {
        return PayBaseConfig.getProvider().getImsi();
    }

    public static String getAppVersion() {
        PayBaseConfig.getProvider().getVersionName();
        return "3.12.411";
    }

    /** The pay SDK's version, the one its reports carry as app_pay_sdk_version. */
    public static String getPaySdkVersion() {
        return "4.38.7";
    }

    public static String getChannel() {
        return PayBaseConfig.getProvider().getAppId();
    }

    public static String getChannelId() {
        // String.valueOf turns a null from getAppId into the text "null", whereas getChannel
        // passes the null through.
        return String.valueOf(PayBaseConfig.getProvider().getAppId());
    }

    public static String getCityId2() {
        // Parses the provider's getUserId as a long. "42" gives "42" and "007" gives "7". Null,
        // empty, "0", negatives, non-digits and values beyond Long.MAX_VALUE all give the empty
        // string.
        long cityId = 0;
        try {
            String userId = PayBaseConfig.getProvider().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                cityId = Long.parseLong(userId);
            }
        } catch (Exception e) {
            e.getMessage();
            cityId = 0;
        }
        if (cityId <= 0) {
            return "";
        }
        return String.valueOf(cityId);
    }

    public static String getCityName() {
        String name;
        try {
            // Any exception from the service yields the empty string.
            name = MiscHelper.getI18nTextService().getLocaleCode();
        } catch (Exception e) {
            e.getMessage();
            name = "";
        }
        return name;
    }

    public static String getDeviceId() {
        return PayBaseConfig.getProvider().getToken();
    }

    public static String getDeviceLevel() {
        return String.valueOf(DeviceUtil.getDeviceLevel(PayBaseConfig.getProvider().getApplication()));
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getFingerprint() {
        return FingerprintCache.getFingerprint();
    }

    public static String getLanguage() {
        return MiscHelper.getEnvService().getLocale();
    }

    public static String getLocation() {
        MtLocation location = PayBaseConfig.getProvider().getLocation();
        if (location != null) {
            // Joins latitude and longitude with an underscore, using Java's double-to-text form;
            // 22.5 and 114.0 give 22.5_114.0, and no location gives 0.0_0.0.
            return location.getLatitude() + "_" + location.getLongitude();
        }
        return "0.0_0.0";
    }

    public static String getOsVersion() {
        return PayBaseConfig.getProvider().getOsVersion();
    }

    public static String getRegionId() {
        return String.valueOf(PayBaseConfig.getProvider().getDeviceId());
    }

    public static String getScreenHeight() {
        return PayBaseConfig.getProvider().getUuid();
    }

    public static String getScreenWidth() {
        return PayBaseConfig.getProvider().getFingerprint();
    }

    public static String getSdkVersionCode() {
        PayBaseConfig.getProvider().getVersionCode();
        // The provider's version code is read and discarded, and the fixed literal is returned.
        return String.valueOf(300120411);
    }

    public static String getSystemLanguage() {
        String language;
        try {
            // Returns the first default locale's language code, or the empty string if that locale
            // is null or anything throws.
            Locale locale = LocaleList.getDefault().get(0);
            if (locale != null) {
                language = locale.getLanguage();
            } else {
                language = "";
            }
            return language;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getTimeZoneOffset() {
        return PayBaseConfig.getProvider().getLanguage();
    }

    public static String getUserId() {
        return PayBaseConfig.getProvider().getLocale();
    }

    public static String getUuid() {
        return PayBaseConfig.getProvider().getPlatform();
    }

    public static String getUuidString() {
        // As with getChannelId, a null from getPlatform becomes the text "null" here, but stays
        // null in getUuid.
        return String.valueOf(PayBaseConfig.getProvider().getPlatform());
    }

    public static String getVersion() {
        PayBaseConfig.getProvider().getVersionName();
        return "3.12.411";
    }

    // Throws when no provider has been configured.
    public static void warmUp() {
        PayBaseConfig.getProvider();
    }

    public static void warmUpApp() {
        // Same body as warmUpEnv: asks the provider to prepare storage, and throws if no provider
        // is configured.
        PayBaseConfig.getProvider().prepareStorage();
    }

    public static void warmUpEnv() {
        PayBaseConfig.getProvider().prepareStorage();
    }
}
