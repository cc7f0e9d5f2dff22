/*
 * Handles back-button clicks: reports a click event with the presenter's card number as business
 * parameters, then finishes the activity. The report is built and sent before finish is called.
 */
package com.sankuai.globalpay.feature.bankcardocr.ui;

import android.view.View;

import com.sankuai.globalpay.service.report.type.Lx;

public final class BackButtonListener implements View.OnClickListener {
    public final BankCardOCRActivity activity;

    public BackButtonListener(BankCardOCRActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Lx reportBuilder = Lx.create();
        reportBuilder.setLogType(Lx.LogType.MC);
        reportBuilder.setLabel("b_forex_pay_t7l1keb6_mc");
        reportBuilder.putParam(activity.getPresenter().getCardNumber(), "businessParams");
        reportBuilder.setCid("c_forex_pay_580rqim2");
        reportBuilder.send();
        activity.finish();
    }
}
