/*
 * Reports the outcome of linking a third-party account: one success event and two separate failure
 * events, one for the authorization step and one for the bind request. Each goes to
 * coil3.intercept.b with a key made of "oauth_bind", the inherited platformSuffix and a fixed
 * outcome word.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.utils.LocaleStrings;

import java.util.HashMap;

/**
 * 绑定第三方账号
 */
public final class OAuthBindMonitor extends OauthBaseMonitor {

    @Override
    public final String getName() {
        if ("global_mt_app_group_facebook".equals(platform)) {
            return "oauth_bind_facebook";
        }
        return "oauth_bind_google";
    }

    public final void reportSuccess() {
        coil3.intercept.b.c(getName(), "oauth_bind" + platformSuffix + "success", null);
    }

    public final void reportAuthorizeFailure(int code, String msg) {
        // Unlike reportFailure, the second buildParams argument is empty here and the caller's msg
        // goes in the third.
        HashMap attrs = buildParams(code, "", msg);
        coil3.intercept.b.b(getName(), "oauth_bind" + platformSuffix + "failed_authorize",
                platformSuffix + LocaleStrings.getStringResource(StringIds.passport_skyeye_oauth_bind_oauth_fail),
                attrs);
    }

    public final void reportFailure(int code, String security_msg, String msg) {
        HashMap attrs = buildParams(code, security_msg, msg);
        coil3.intercept.b.b(getName(), "oauth_bind" + platformSuffix + "failed_bind",
                platformSuffix + LocaleStrings.getStringResource(StringIds.passport_skyeye_oauth_bind_fail), attrs);
    }

}
