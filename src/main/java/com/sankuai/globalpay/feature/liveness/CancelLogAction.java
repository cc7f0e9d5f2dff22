/*
 * A Kotlin no-argument callback that sends one click (MC) report with a fixed event and page id,
 * then returns Unit as Function0 requires.
 */
package com.sankuai.globalpay.feature.liveness;

import com.sankuai.globalpay.service.report.type.Lx;

import kotlin.jvm.functions.Function0;

public final class CancelLogAction implements Function0 {
    @Override
    public final Object invoke() {
        Lx r = Lx.create();
        r.setLogType(Lx.LogType.MC);
        r.setEventId("b_forex_pay_s9t4dzkv_mc");
        r.setPageId("c_forex_pay_lh9rg1xk");
        r.send();
        return kotlin.Unit.INSTANCE;
    }
}
