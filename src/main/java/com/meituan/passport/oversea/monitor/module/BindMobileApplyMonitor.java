/*
 * Gives its parent BaseMobileMonitor "bind_mobile_apply" as the scene name, and a localized
 * failure text looked up on each call.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.utils.LocaleStrings;

public final class BindMobileApplyMonitor extends BaseMobileMonitor {

    @Override
    public final String getName() {
        return "bind_mobile_apply";
    }

    @Override
    public final String getFailureText() {
        return LocaleStrings.getStringResource(StringIds.passport_skyeye_email_signup_login);
    }
}
