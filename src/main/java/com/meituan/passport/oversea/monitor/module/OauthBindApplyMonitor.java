/*
 * Records OAuth bind-apply events under the fixed scene "oauth_bind_apply" and mirrors start,
 * success and failure to PassportAnalytics with the platform display name. setPlatform should be
 * called first, because the "third_type" param and the display name both come from the platform
 * field.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.utils.LocaleStrings;

import java.util.HashMap;

import coil3.intercept.b;

public final class OauthBindApplyMonitor extends OauthBaseMonitor {

    @Override
    public final String getName() {
        throw null;
    }

    public final void reportSuccess() {
        b.c("oauth_bind_apply", "oauth_bind_apply_success", null);
        PassportAnalytics.reportVerifyAccountName(getPlatformName(), "邮箱", "成功", "-999");
    }

    public final void reportFailure(int code, String type, String message) {
        HashMap<String, Object> params = OauthBaseMonitor.buildParams(code, type, message);
        // Adds the raw platform string on top of the shared code/type/message map; it is null if
        // setPlatform was never called.
        params.put("third_type", platform);
        String failureReason = OauthBaseMonitor.failureReason(code);
        // The key is the fixed prefix plus failureReason; for example, a mobile-bind code gives
        // "oauth_bind_apply_need_verify".
        String key = "oauth_bind_apply_" + failureReason;
        String text = LocaleStrings.getStringResource(StringIds.passport_skyeye_oauth_bind_apply_fail);
        b.b("oauth_bind_apply", key, text, params);
        // The analytics call receives the numeric code as a string; for example, 401 becomes
        // "401".
        PassportAnalytics.reportVerifyAccountName(getPlatformName(), "邮箱", "失败", String.valueOf(code));
    }

    public final void reportStart() {
        PassportAnalytics.reportVerifyAccountName(getPlatformName(), "邮箱", "发起", "-999");
    }
}
