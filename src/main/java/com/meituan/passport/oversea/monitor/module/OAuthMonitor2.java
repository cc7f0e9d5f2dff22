/*
 * Reports the third-party authorization step itself: success, cancellation and failure. Each is
 * sent to coil3.intercept.b under an "oauth" key joined with the inherited platformSuffix and an
 * outcome word.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.utils.LocaleStrings;

import java.util.HashMap;

/**
 * oauth第三方授权
 */
public final class OAuthMonitor2 extends OauthBaseMonitor {

    @Override
    public final String getName() {
        if ("global_mt_app_group_facebook".equals(platform)) {
            return "oauth_facebook";
        }
        return "oauth_google";
    }

    public final void reportSuccess() {
        coil3.intercept.b.c(getName(), "oauth" + platformSuffix + "success", null);
    }

    public final void reportCancel() {
        // Cancel takes no arguments, so it passes -1 as the code and the fixed text "oauth cancel"
        // to buildParams.
        HashMap attrs = buildParams(-1, "", "oauth cancel");
        coil3.intercept.b.b(getName(), "oauth" + platformSuffix + "cancel",
                platformSuffix + LocaleStrings.getStringResource(StringIds.passport_skyeye_oauth_cancel), attrs);
    }

    public final void reportFailure(int code, String msg) {
        HashMap attrs = buildParams(code, "", msg);
        // Unlike OAuthMonitor, failures here always use the fixed "failed" suffix whatever the
        // code.
        coil3.intercept.b.b(getName(), "oauth" + platformSuffix + "failed",
                platformSuffix + LocaleStrings.getStringResource(StringIds.passport_skyeye_oauth_fail), attrs);
    }

}
