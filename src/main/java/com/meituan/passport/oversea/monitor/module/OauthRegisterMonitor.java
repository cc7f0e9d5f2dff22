/*
 * Records OAuth registration events whose scene name and keys depend on the platform set through
 * setPlatform.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.utils.LocaleStrings;

import java.util.HashMap;

import coil3.intercept.b;

/**
 * 三方登录监控
 */
public final class OauthRegisterMonitor extends OauthBaseMonitor {

    @Override
    public final String getName() {
        // Reads platform rather than platformSuffix; setPlatform sets both together, so they
        // agree.
        return "global_mt_app_group_facebook".equals(platform) ? "oauth_register_facebook" : "oauth_register_google";
    }

    public final void reportSuccess() {
        // For example, "oauth_register" + "_google_" + "success" gives
        // "oauth_register_google_success".
        b.c(getName(), "oauth_register" + platformSuffix + "success", null);
    }

    public final void reportFailure(int code, String type, String message) {
        HashMap<String, Object> params = OauthBaseMonitor.buildParams(code, type, message);
        String failureReason = OauthBaseMonitor.failureReason(code);
        String name = getName();
        String key = "oauth_register" + platformSuffix + failureReason;
        // The failure text starts with the platform infix; for example, "_facebook_" followed by
        // the localized text.
        String text = platformSuffix + LocaleStrings.getStringResource(StringIds.passport_skyeye_oauth_register_email_fail);
        b.b(name, key, text, params);
    }
}
