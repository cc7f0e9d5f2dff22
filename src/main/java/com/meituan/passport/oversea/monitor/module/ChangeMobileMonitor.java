/*
 * Gives its parent BaseMobileMonitor "change_mobile" as the scene name, and a localized failure
 * text looked up on each call.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.utils.LocaleStrings;

public final class ChangeMobileMonitor extends BaseMobileMonitor {

    @Override
    public final String getName() {
        return "change_mobile";
    }

    @Override
    public final String getFailureText() {
        return LocaleStrings.getStringResource(StringIds.passport_skyeye_change_mobile);
    }
}
