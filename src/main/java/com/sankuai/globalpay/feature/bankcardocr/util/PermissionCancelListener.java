/*
 * Handles the cancel button of the camera permission dialog: it dismisses the dialog, calls the
 * CallbackHolder's primary action, then sends a click report carrying businessParams.
 */
package com.sankuai.globalpay.feature.bankcardocr.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sankuai.globalpay.feature.bankcardocr.manager.CallbackHolder;
import com.sankuai.globalpay.service.report.type.Lx;

public final class PermissionCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final CallbackHolder manager;
    public final String businessParams;

    public PermissionCancelListener(AlertDialog dialog,
                             CallbackHolder manager,
                             String businessParams) {
        this.dialog = dialog;
        this.manager = manager;
        this.businessParams = businessParams;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing first means the dialog is already closed when the holder reacts. The report
        // is sent only after the callback returns.
        dialog.dismiss();
        manager.onPrimaryAction();

        Lx builder = Lx.create();
        builder.setLogType(Lx.LogType.MC);
        builder.setEventId("b_forex_pay_9565xf88_mc");
        builder.setPageId("c_forex_pay_580rqim2");
        builder.putParam(businessParams, "businessParams");
        builder.send();
    }
}
