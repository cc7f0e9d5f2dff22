/*
 * Reads the app id, region, city and per-key host URLs from the compass info of one shared I18n
 * SDK instance created for COMPASS_BIZ. It turns these values into query parameters or into hosts
 * that fall back to a default. Each call asks the compass service again, so results follow
 * whatever info is current at that moment. When the compass info is null, region and city become
 * empty strings and hosts become the caller's default, and each such fallback writes a Logan
 * warning.
 */
package com.sankuai.titans.protocol.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.util.HashMap;
import java.util.Map;

public class CompassUtils {
    private static final String TAG = "CompassUtils";

    public static final String COMPASS_BIZ = "MTPT.TitansSDK";
    /**
     * Created once when the class loads and shared by every lookup below.
     */
    private static final I18nInterfaceSDK i18nInterfaceSDK = I18nInterfaceSDKFactory.create(COMPASS_BIZ);

    /**
     * Keys that getCompassUrl looks up in the platform hosts map.
     */
    public interface COMPASS_URL_KEY {
        String VENUS_PROD = "Venus.uploadOnlineUrl";
        String VENUS_TEST = "Venus.testUploadOnlineUrl";
        String STATIC_HOST = "Titans.static.host";
        String WEBSAFE_HOST = "Titans.websafe.host";
    }

    public interface COMPASS_DEFAULT_URL {
        String VENUS_URL = "https://img-upload.example";
        String VENUS_URL_FOR_TEST = "http://img-upload.test.example";
        String STATIC_HOST = "https://static.example";
        String WEBSAFE_HOST = "https://websafe.example";
    }

    public static String getAppId() {
        return i18nInterfaceSDK.compassService().getAppId();
    }

    /**
     * Builds the query parameters for region and city; appId is only added when requested.
     */
    @NonNull
    public static Map<String, String> getQueryMap(boolean isDefaultRegion) {
        Map<String, String> queryParamMap = new HashMap<>();
        String appId = getAppId();
        // appId is added only when it is non-empty and isDefaultRegion is true; for example,
        // isDefaultRegion false, region "X" and an empty city yield just {region=X}.
        if (!TextUtils.isEmpty(appId) && isDefaultRegion) {
            queryParamMap.put("appId", appId);
        }

        String region = getRegion();
        // Empty values are left out rather than sent as blank parameters, and this includes the ""
        // that getRegion and getCityId return when compass info is null.
        if (!TextUtils.isEmpty(region)) {
            queryParamMap.put("region", region);
        }

        String cityId = getCityId();
        if (!TextUtils.isEmpty(cityId)) {
            queryParamMap.put("cityId", cityId);
        }

        return queryParamMap;
    }

    public static String getRegion() {
        I18nCompassInfo i18nCompassInfo = i18nInterfaceSDK.compassService().currentCompassInfo();
        if (i18nCompassInfo != null) {
            return i18nCompassInfo.getRegion();
        }
        Logan.w("getRegion(): i18nCompassInfo is null.", 35, TAG);

        return "";
    }

    public static String getCityId() {
        I18nCompassInfo i18nCompassInfo = i18nInterfaceSDK.compassService().currentCompassInfo();
        if (i18nCompassInfo != null) {
            return i18nCompassInfo.getCityId();
        }
        Logan.w("getCityId(): i18nCompassInfo is null.", 35, TAG);

        return "";
    }

    /**
     * Looks up the host configured for the given key, falling back to the default URL.
     */
    public static String getCompassUrl(@NonNull String key, @NonNull String defaultUrl) {
        I18nCompassInfo i18nCompassInfo = i18nInterfaceSDK.compassService().currentCompassInfo();
        // Each level of the chain is null-checked, and a null at any level skips to the default
        // return at the end.
        if (i18nCompassInfo != null && i18nCompassInfo.getConfig() != null && i18nCompassInfo.getConfig().getPlatformtHostsMap() != null) {
            String compassHost = i18nCompassInfo.getConfig().getPlatformtHostsMap().get(key);
            // A missing key and an empty value both return defaultUrl, with a warning that names
            // the key.
            if (TextUtils.isEmpty(compassHost)) {
                Logan.w("url of " + key + " is null. use default: " + defaultUrl, 35, TAG);
                return defaultUrl;
            }

            return compassHost;
        }

        Logan.w("i18nCompassInfo.getConfig().getPlatformtHostsMap() is null.use:" + defaultUrl, 35, TAG);

        return defaultUrl;
    }

}
