/*
 * Reports overall OAuth login success or failure, choosing the monitor name from the inherited
 * platform. Each outcome goes to coil3.intercept.b under an "oauth_login" key and also to
 * PassportAnalytics.reportLoginProcess as true or false.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.utils.LocaleStrings;

import java.util.HashMap;

/**
 * oauth登录大监控
 */
public final class OAuthMonitor extends OauthBaseMonitor {

    @Override
    public final String getName() {
        if ("global_mt_app_group_facebook".equals(platform)) {
            return "oauth_login_facebook";
        }
        return "oauth_login_google";
    }

    public final void reportSuccess() {
        coil3.intercept.b.c(getName(), "oauth_login" + platformSuffix + "success", null);
        PassportAnalytics.reportLoginProcess(true);
    }

    public final void reportFailure(int code, String msg, String debugMsg) {
        HashMap attrs = buildParams(code, msg, debugMsg);
        String errMsg = LocaleStrings.getStringResource(StringIds.passport_skyeye_oauth_login_fail);
        // The key ends with whatever failureReason returns for the code, not with a fixed word as
        // in the other monitors.
        coil3.intercept.b.b(getName(), "oauth_login" + platformSuffix + failureReason(code),
                platformSuffix + errMsg, attrs);
        PassportAnalytics.reportLoginProcess(false);
    }

}
