/*
 * Plugs "user_risk_check" into BaseMonitor, so success is keyed "user_risk_check_success" and
 * failures end in "_failed", "_need_verify" or "_risk_deny", with a localized text.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.monitor.BaseMonitor;
import com.meituan.passport.oversea.utils.LocaleStrings;

public final class UserRiskCheckMonitor extends BaseMonitor {

    @Override
    public final String getName() {
        return "user_risk_check";
    }

    @Override
    public final String getFailureText() {
        return LocaleStrings.getStringResource(StringIds.passport_skyeye_user_risk_check);
    }
}
