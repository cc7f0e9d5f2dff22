/*
 * Static getters that turn environment values for the web container into strings: city, last known
 * location, network type, SSO id, uuid, user id and token. The city, location, SSO id and user id
 * getters fall back to "" when their source object is missing, so callers get an empty string
 * instead of null. getUserToken returns "" without a logged-in user, but otherwise returns the
 * token field as it is.
 */
package com.sankuai.sailor.infra.contianer.knb.utils;

import com.dianping.logreportswitcher.UserIdHelper;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.android.privacy.locate.MtLocationCache;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.city.CityController;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.config.SsoConfig;
import com.sankuai.titans.base.Titans;
import com.sankuai.titans.protocol.utils.NetworkUtils;

public final class KnbEnvUtils {

    public static String getCityId() {
        CityController cityController = com.meituan.android.singleton.CitySingleton.getCity();
        if (cityController != null) {
            return String.valueOf(cityController.getCityId());
        }
        return "";
    }

    public static String getLatitude() {
        // Reads only the cached last-known fix under this key and does not request a new one.
        // Latitude and longitude each read the cache separately, so two calls can see different
        // fixes if the cache changes in between.
        MtLocation location = MtLocationCache.getInstance().getLastKnownLocation("titans-com.adapter-mtapp");
        if (location != null) {
            return String.valueOf(location.getLatitude());
        }
        return "";
    }

    public static String getLongitude() {
        MtLocation location = MtLocationCache.getInstance().getLastKnownLocation("titans-com.adapter-mtapp");
        if (location != null) {
            return String.valueOf(location.getLongitude());
        }
        return "";
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkTypeString(Titans.getTitansContext().getApplicationContext(),
                "<PRIVACY_TOKEN>");
    }

    /**
     * A null SSO id becomes "", and any other value is returned unchanged.
     */
    public static String getAppConfig() {
        String ssoId = SsoConfig.getSsoId();
        return ssoId == null ? "" : ssoId;
    }

    public static String getUuid4() {
        return BaselineState.getEnvironment().getUuid();
    }

    public static String getUserId() {
        UserCenter userCenter = CanvasHelper.getUserCenter();
        // Both the user center and its current user must be present, otherwise "" is returned;
        // getUserToken applies the same check.
        if (userCenter != null && userCenter.getUser() != null) {
            return String.valueOf(UserIdHelper.userIdOf(userCenter.getUser()));
        }
        return "";
    }

    public static String getUserToken() {
        UserCenter userCenter = CanvasHelper.getUserCenter();
        if (userCenter != null && userCenter.getUser() != null) {
            return ((User) userCenter.getUser()).token;
        }
        return "";
    }
}
