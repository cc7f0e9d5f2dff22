/*
 * Reports the fetch of the tx risk token under the fixed name get_tx_risk_token, with a failure
 * text looked up in the current locale's strings.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.monitor.BaseMonitor;
import com.meituan.passport.oversea.utils.LocaleStrings;

public final class TxRiskTokenMonitor extends BaseMonitor {

    @Override
    public final String getName() {
        return "get_tx_risk_token";
    }

    @Override
    public final String getFailureText() {
        return LocaleStrings.getStringResource(StringIds.passport_skyeye_get_tx_risk_token);
    }
}
