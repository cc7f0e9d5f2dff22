/*
 * Handles the cancel button of the downloading dialog by telling the dialog's listener about the
 * cancel and then reporting it, with an empty value map, if version info is present.
 */
package com.meituan.android.upgrade.ui;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.util.HashMap;

public final class DownloadingCancelListener implements View.OnClickListener {

    public final UpgradeDownloadingDialog dialog;

    public DownloadingCancelListener(UpgradeDownloadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        // The cancel is delivered before the version check, so the listener hears it even when no
        // report is sent.
        dialog.performCancel();
        String eventName = "DDUpdateProcessCancel";
        if (dialog.getVersionInfo() == null) {
            return;
        }
        HashMap<String, Object> values = new HashMap<>();
        UpgradeBaseDialog.reportEvent(eventName, values);
    }
}
