/*
 * Shared state and helpers for OAuth monitors. setPlatform stores the platform string and derives
 * the key infix that subclasses splice into their event keys. The static helpers build the
 * code/type/message map and classify an error code. Only the exact "global_mt_app_group_facebook"
 * string selects the facebook variants; any other value, including null, selects google.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.monitor.Monitor;
import com.meituan.passport.oversea.utils.LoginUtils;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;

import java.util.HashMap;

public abstract class OauthBaseMonitor implements Monitor {
    /**
     * Defaults to the google infix, so a monitor used before setPlatform builds google keys.
     */
    public String platformSuffix = "_google_";
    public String platform;

    public final void setPlatform(String platform) {
        this.platform = platform;
        // Comparing from the literal side keeps a null platform from throwing and sends it to the
        // google branch.
        platformSuffix = "global_mt_app_group_facebook".equals(platform) ? "_facebook_" : "_google_";
    }

    public final String getPlatformName() {
        return "global_mt_app_group_facebook".equals(platform) ? "Facebook" : "Google";
    }

    public static HashMap<String, Object> buildParams(int code, String type, String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        params.put("message", message);
        return params;
    }

    public static String failureReason(int code) {
        ApiException e = new ApiException(code, null, null);
        // The code is wrapped in a throwaway ApiException only for the special-code check. The
        // mobile-bind check wins, so a code matching both returns "need_verify".
        return LoginUtils.isMobileBindErrorCode(code) ? "need_verify" : DefaultDebugConfig.isSpecialCodeError(e) ? "risk_deny" : "failed";
    }
}
