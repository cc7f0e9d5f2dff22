/*
 * Handles Rescan on the result sheet. It closes the dialog, hides the frozen frame so the live
 * preview shows again, calls onRelease on the state listener if one is set, and logs a click event
 * with the business params.
 */
package com.sankuai.globalpay.feature.bankcardocr.manager;

import android.view.View;

import com.sankuai.globalpay.service.report.type.Lx;

/**
 * 重新扫描按钮点击监听器
 */
public final class RescanClickListener implements View.OnClickListener {
    public final BankCardScanController controller;
    public final String businessParams;

    public RescanClickListener(final BankCardScanController controller, final String businessParams) {
        this.controller = controller;
        this.businessParams = businessParams;
    }

    @Override
    public void onClick(View v) {
        controller.resultDialog.dismiss();
        // Hiding it undoes the VISIBLE setting made in showResultDialog.
        if (controller.lastFrameView != null) {
            controller.lastFrameView.setVisibility(View.GONE);
        }

        if (controller.listener != null) {
            controller.listener.onRelease();
        }

        Lx lx = Lx.create();
        lx.setLogType(Lx.LogType.MC);
        lx.setBid("b_forex_pay_6z55v4ei_mc");
        lx.setCid("c_forex_pay_580rqim2");
        lx.putParam(businessParams, "businessParams");
        lx.fillParams();
    }
}
