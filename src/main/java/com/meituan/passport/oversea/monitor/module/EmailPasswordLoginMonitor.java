/*
 * Plugs "email_password_login" into BaseMonitor, so success is keyed
 * "email_password_login_success" and failures end in "_failed", "_need_verify" or "_risk_deny",
 * with a localized text.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.monitor.BaseMonitor;
import com.meituan.passport.oversea.utils.LocaleStrings;

public final class EmailPasswordLoginMonitor extends BaseMonitor {

    @Override
    public final String getName() {
        return "email_password_login";
    }

    @Override
    public final String getFailureText() {
        return LocaleStrings.getStringResource(StringIds.passport_skyeye_email_password_login);
    }
}
