/*
 * Supplies the web container with cookie names, the domains they apply to, and their current
 * values. getSupportKeys returns a copy of a fixed key set, getSupportDomains returns one domain
 * set for every key, and getCookieValue computes each value on demand from environment helpers,
 * the user center and the privacy switch. Values therefore reflect state at the moment of each
 * call and are not cached here.
 */
package com.sankuai.sailor.infra.contianer.knb.titans;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.dianping.networklog.Logan;
import com.dianping.sdk.pike.PikeUtils;
import com.meituan.passport.UserCenter;
import com.sankuai.sailor.infra.base.config.SsoConfig;
import com.sankuai.sailor.infra.contianer.knb.utils.KnbEnvUtils;
import com.sankuai.titans.protocol.services.ICookieService;
import com.sankuai.titans.result.privacy.PrivacyTitansManager;

import java.util.HashSet;
import java.util.Set;

public final class MTCookieService implements ICookieService {
    /**
     * Fixed cookie names; getSupportKeys returns a copy, so a caller that changes its set leaves
     * this one intact.
     */
    public static final Set<String> SUPPORT_KEYS = new HashSet<String>() {
        {
            add("cityid");
            add("network");
            add("latlng");
            add("token");
            add("uuid");
            add("mt_c_token");

            add("utm_source");
            add("utm_medium");
            add("utm_term");
            add("utm_content");
            add("utm_campaign");

            add("mtcp-token");
            add("tk-context");
            add("mtcp-version");
        }
    };

    /**
     * Domain suffixes with a leading dot, used for every key.
     */
    public static final Set<String> SUPPORT_DOMAINS = new HashSet<String>() {
        {
            add(".apphost.example");
            add(".ticketsite.example");
            add(".corpsite.example");
            add(".reviewsite.example");
            add(".reviewmirror.example");
            add(".corpsite-info.example");
            add(".testsite.example");
            add(".bikesite.example");
            add(".reviewsite-tw.example");
            add(".internalsite.example");
            add(".jobsite.example");
            add(".deliverysite.example");
            add(".deliverysite-net.example");
            add(".deliveryapp.example");
        }
    };

    public final Context context;

    public MTCookieService(Context context){
        this.context = context;
    }

    @Override
    public Set<String> getSupportKeys() {
        Set<String> set = new HashSet<>(SUPPORT_KEYS);
        MutableLiveData<String> ssoId = SsoConfig.ssoIdLiveData;
        return set;
    }

    @Override
    public Set<String> getSupportDomains(String key) {
        // The key is ignored, and the shared static set itself is returned rather than a copy.
        return SUPPORT_DOMAINS;
    }

    @Override
    public String getCookieValue(String key) {
        MutableLiveData<String> ssoId = SsoConfig.ssoIdLiveData;
        // This key is handled before the switch and returns the app config string; it is not in
        // SUPPORT_KEYS.
        if ("null_ssoid".equals(key)) {
            return KnbEnvUtils.getAppConfig();
        }
        switch (key) {
            // Both token keys return the same user token.
            case "token":
            case "mtcp-token":
                return KnbEnvUtils.getUserToken();
            case "uuid":
                return KnbEnvUtils.getUuid4();
            case "network":
                return KnbEnvUtils.getNetworkType();
            case "latlng":
                // With the cookie privacy switch on, the location cookie gets the marker string in
                // place of coordinates; every lookup logs the switch state. Otherwise latitude
                // 31.2 and longitude 121.4 give "31.2/121.4".
                boolean isPrivate = PrivacyTitansManager.getInstance().isCookiePrivacySwitch();
                Logan.w("MTCookieService.removeLatLngKey---cookiePrivacySwitch=" + isPrivate, 35, new String[]{"privacy_cookie"});
                if (isPrivate) {
                    return "TITANS_COOKIE_EMPTY_VALUE";
                }
                return KnbEnvUtils.getLatitude() + "/" + KnbEnvUtils.getLongitude();
            case "cityid":
                return KnbEnvUtils.getCityId();
            // These three keys return constants that do not depend on user or device.
            case "utm_medium":
                return "android";
            case "utm_term":
                return String.valueOf(0);
            case "utm_content":
                return "000000000000000";
            case "utm_campaign":
                return PikeUtils.buildGroupTag(UserCenter.getInstance(context).getLoginType());
            case "tk-context":
                return UserCenter.getInstance(context).getTkContext();
            case "mtcp-version":
                return "1";
        }
        // Keys without a case, such as "utm_source", return null. A null key passes the equals
        // check and then throws NullPointerException at the switch.
        return null;
    }
}
