/*
 * Reports the start, success and failure of the OAuth email-binding step. Success and failure go
 * to coil3.intercept.b under keys built from "oauth_bind_email" and the inherited platformSuffix,
 * and all three also go to PassportAnalytics.reportVerifyCodePwd.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.utils.LocaleStrings;

import java.util.HashMap;

/**
 * 绑定邮箱
 */
public final class BindEmailMonitor extends OauthBaseMonitor {

    @Override
    public final String getName() {
        // Any platform other than this exact string, null included, yields the "google" name,
        // since equals is called on the literal.
        if ("global_mt_app_group_facebook".equals(platform)) {
            return "oauth_bind_email_facebook";
        }
        return "oauth_bind_email_google";
    }

    public final void reportStart() {
        PassportAnalytics.reportVerifyCodePwd(getPlatformName(), "邮箱", "发起", "验证码", "-999");
    }

    public final void reportSuccess() {
        coil3.intercept.b.c(getName(), "oauth_bind_email" + platformSuffix + "success", null);
        PassportAnalytics.reportVerifyCodePwd(getPlatformName(), "邮箱", "成功", "验证码", "-999");
    }

    public final void reportFailure(int code, String msg, String debugMsg) {
        HashMap attrs = buildParams(code, msg, debugMsg);
        String errMsg = LocaleStrings.getStringResource(StringIds.passport_skyeye_oauth_bind_email_fail);
        coil3.intercept.b.b(getName(), "oauth_bind_email" + platformSuffix + failureReason(code),
                platformSuffix + errMsg, attrs);
        // Only failure sends the real code, so 401 becomes "401"; start and success send the
        // literal "-999".
        PassportAnalytics.reportVerifyCodePwd(getPlatformName(), "邮箱", "失败", "验证码", String.valueOf(code));
    }
}
