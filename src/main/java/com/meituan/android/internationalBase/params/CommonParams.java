/*
 * Builds the shared request parameters: each getter reads one value live from BaselineState's
 * environment, props or build info, the fingerprint helper, the JVM locale or Android's Build, and
 * getParams gathers all fifteen into a fresh map under fixed wire keys. Nothing is cached, so each
 * call reflects the current login, location and locale.
 */
package com.meituan.android.internationalBase.params;

import android.os.Build;
import android.text.TextUtils;

import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.owl.FingerprintHelper;

import java.util.HashMap;
import java.util.Locale;

/**
 * The app and device values that every cashier request and page report carries, read from the
 * app's environment.
 */
public final class CommonParams {

    private CommonParams() {
    }

    public static String getLanguage() {
        // Only the ISO language code of the JVM default locale, such as "en", unlike getLocale,
        // which comes from the app environment.
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return BaselineState.getEnvironment().getLocale();
    }

    /**
     * The cast assumes the baseline props are SailorProps; any other props type throws
     * ClassCastException.
     */
    public static String getChannel() {
        return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().channel();
    }

    /** The cashier SDK's version. */
    public static String getVersion() {
        return "4.33.3";
    }

    public static String getApp() {
        // appId goes through String.valueOf, so the map carries it as text.
        return String.valueOf(((SailorInit.SailorProps) BaselineState.getProps()).appProps().appId());
    }

    public static String getAppVersion() {
        return ((SailorInit.BuildInfo) BaselineState.getBuild()).versionName();
    }

    public static String getCity() {
        return BaselineState.getEnvironment().getCityId();
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getUuid() {
        return BaselineState.getEnvironment().getUuid();
    }

    public static String getFingerprint() {
        return FingerprintHelper.getInstance().getManager().fingerprint();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        return BaselineState.getEnvironment().getDeviceId();
    }

    /** Latitude and longitude joined by "_"; "0.0_0.0" while no location is known. */
    public static String getLocation() {
        String lat = BaselineState.getEnvironment().getLocationLat();
        String lng = BaselineState.getEnvironment().getLocationLng();
        // Either coordinate missing falls back to the zero pair, so the result is never half a
        // location such as "12.3_".
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return "0.0_0.0";
        }
        return lat + "_" + lng;
    }

    public static String getUserId() {
        return BaselineState.getEnvironment().getUserId();
    }

    public static String getToken() {
        return BaselineState.getEnvironment().getLoginToken();
    }

    public static HashMap<String, Object> getParams() {
        // A new map per call, so callers may change it freely; keys are wire names, lowercase
        // "appversion" and "osversion" beside camel-case "deviceId" and "userId".
        HashMap<String, Object> params = new HashMap<>();
        params.put("language", getLanguage());
        params.put("locale", getLocale());
        params.put("channel", getChannel());
        params.put("version", getVersion());
        params.put("app", getApp());
        params.put("appversion", getAppVersion());
        params.put("city", getCity());
        params.put("platform", getPlatform());
        params.put("uuid", getUuid());
        params.put("fingerprint", getFingerprint());
        params.put("osversion", getOsVersion());
        params.put("deviceId", getDeviceId());
        params.put("location", getLocation());
        params.put("userId", getUserId());
        params.put("token", getToken());
        return params;
    }

    /**
     * Raw-typed alias of getParams for callers that take an untyped HashMap.
     */
    public static HashMap get() {
        return getParams();
    }

    public static void fill(HashMap map) {
        // putAll overwrites any of the fifteen keys already present; a null map throws
        // NullPointerException.
        map.putAll(getParams());
    }
}
