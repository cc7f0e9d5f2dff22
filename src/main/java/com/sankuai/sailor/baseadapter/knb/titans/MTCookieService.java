/*
 * Supplies the web container, through ICookieService, with the cookie keys it may inject, the
 * domains it may inject them into, and a value for each key. Values are read fresh from user,
 * device, channel and location sources on every getCookieValue call, so nothing is cached here.
 * The location value is gated by a privacy switch that is checked on each call.
 */
package com.sankuai.sailor.baseadapter.knb.titans;

import android.content.Context;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.privacy.locate.MtLocationCache;
import com.meituan.passport.UserCenter;
import com.sankuai.titans.protocol.services.ICookieService;
import com.sankuai.titans.result.privacy.PrivacyTitansManager;

import java.util.HashSet;
import java.util.Set;

import unnamed.AppChannelConfig;
import unnamed.AppContextHolder;
import unnamed.DeviceIds;
import unnamed.LocationLogger;
import unnamed.LoginTypeUtils;
import unnamed.UserInfoProvider;

/**
 * 提供注入Cookie功能
 */
public class MTCookieService implements ICookieService {

    /**
     * Used only by the utm_campaign lookup; the token case uses the app-wide context from
     * AppContextHolder instead.
     */
    private Context context;

    public MTCookieService(Context context) {
        this.context = context;
    }

    // supportKeys 表示允许被注入的 Cookie Key
    private static final Set<String> supportKeys = new HashSet<String>() {
        {
            add("cityid");
            add("network");
            add("latlng");
            add("token");
            add("uuid");
            // A listed key with no case in getCookieValue, as here, falls to the default branch
            // and gets null.
            add("mt_c_token");
            add("utm_source");
            add("utm_medium");
            add("utm_term");
            add("utm_content");
            add("utm_campaign");
        }
    };
    // getSupportDomains 返回业务允许注入的域名范围
    private static final Set<String> supportDomains = new HashSet<String>() {
        {
            add(".main-portal.example");
            add(".movie-portal.example");
            add(".corp-portal.example");
            add(".review-portal.example");
            add(".review-test.example");
            add(".corp-docs.example");
            add(".staging-portal.example");
            add(".cycle-portal.example");
            add(".review-asia.example");
            add(".review-internal.example");
            add(".courier-portal.example");
            add(".delivery-portal.example");
        }
    };

    //获取塑造期望的 Cookie Keys 列表
    @Override
    public Set<String> getSupportKeys() {
        // Returns the shared static set itself, not a copy.
        return supportKeys;
    }

    //获取塑造期望的 Cookie Domains 列表
    @Override
    public Set<String> getSupportDomains(String host) {
        // Returns the same set for every host; the host argument is not read.
        return supportDomains;
    }

    @Override
    public String getCookieValue(String key) {
        // A null key throws NullPointerException, because a String switch calls hashCode on it.
        switch (key) {
            case "cityid":
                return UserInfoProvider.getCityId();

            case "network":
                return UserInfoProvider.getNetworkType();
            case "latlng": {
                // 使用缓存的经纬度
                boolean cookiePrivacySwitch = PrivacyTitansManager.getInstance().isCookiePrivacySwitch();
                LocationLogger.log("MTCookieService.removeLatLngKey---cookiePrivacySwitch=" + cookiePrivacySwitch,
                        35, new String[]{"privacy_cookie"});
                // With the switch on, a fixed marker string is returned instead of coordinates,
                // and the location cache is never read.
                if (cookiePrivacySwitch) {
                    return "TITANS_COOKIE_EMPTY_VALUE";
                }
                // Builds "lat/lng": cached latitude 22.5 and longitude 114.0 give "22.5/114.0";
                // with nothing cached, each side is empty, giving "/".
                StringBuilder latLng = new StringBuilder();
                MtLocation latitudeLocation = MtLocationCache.getInstance()
                        .getLastKnownLocation("titans-com.adapter-mtapp");
                latLng.append(latitudeLocation != null ? String.valueOf(latitudeLocation.getLatitude()) : "")
                        .append("/");
                MtLocation longitudeLocation = MtLocationCache.getInstance()
                        .getLastKnownLocation("titans-com.adapter-mtapp");
                return latLng.append(longitudeLocation != null
                        ? String.valueOf(longitudeLocation.getLongitude()) : "").toString();
            }
            case "token": {
                UserCenter userCenter = UserCenter.getInstance(AppContextHolder.appContext);
                // Returns an empty string when there is no UserCenter instance or no logged-in
                // user.
                if (userCenter != null && userCenter.getUser() != null) {
                    return userCenter.getUser().token;
                }
                return "";
            }
            case "uuid":
                return DeviceIds.DeviceIdProvider.getInstance().getUuid();
            case "utm_source":
                return AppChannelConfig.utmSource;
            case "utm_medium":
                return "android";
            case "utm_term":
                return String.valueOf(AppChannelConfig.utmTerm);
            case "utm_content":
                return AppChannelConfig.utmContent;
            case "utm_campaign":
                int type = UserCenter.getInstance(context).getLoginType();
                return LoginTypeUtils.toUtmCampaign(type);
            // Any key not handled above yields null.
            default:
                return null;
        }


    }
}
