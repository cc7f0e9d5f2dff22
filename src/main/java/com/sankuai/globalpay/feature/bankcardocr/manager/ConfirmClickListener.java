/*
 * Handles Confirm on the result sheet. It closes the dialog stored in the controller, passes the
 * captured RecognitionResult to the controller's state listener if one is set, and logs a click
 * event with the business params and the result's raw text.
 */
package com.sankuai.globalpay.feature.bankcardocr.manager;

import android.view.View;

import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionResult;
import com.sankuai.globalpay.service.report.type.Lx;

/**
 * 确认按钮点击监听器
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final BankCardScanController controller;
    public final RecognitionResult result;
    public final String businessParams;

    public ConfirmClickListener(final BankCardScanController controller, RecognitionResult result, String businessParams) {
        this.controller = controller;
        this.result = result;
        this.businessParams = businessParams;
    }

    @Override
    public void onClick(View v) {
        // Reads the dialog from the controller at click time, which is the one showResultDialog
        // stored.
        controller.resultDialog.dismiss();
        if (controller.listener != null) {
            controller.listener.onResult(result);
        }
        Lx lx = Lx.create();
        lx.setLogType(Lx.LogType.MC);
        lx.setBid("b_forex_pay_02rojx2a_mc");
        lx.setCid("c_forex_pay_580rqim2");
        lx.putParam(businessParams, "businessParams");
        lx.putParam(result.getRawText(), "recognizer_type");
        lx.fillParams();
    }
}
