/*
 * Handles the cancel button of the download-finished dialog by first passing the cancel to the
 * dialog's listener and then reporting the click if the dialog holds version info.
 */
package com.meituan.android.upgrade.ui;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.util.HashMap;

public final class DownloadedCancelListener implements View.OnClickListener {

    public final UpgradeDownloadedDialog dialog;

    public DownloadedCancelListener(UpgradeDownloadedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        String eventName = "DDUpdateFinishedCancel";
        // The cancel reaches the listener before the null check, so it happens even without
        // version info; only the report is skipped.
        dialog.performCancel();
        if (dialog.getVersionInfo() == null) {
            return;
        }
        HashMap<String, Object> values = new HashMap<>();
        // Result is 1 when the download failed and 0 when it succeeded, the reverse of the
        // boolean.
        values.put("result", !dialog.downloadSuccess ? 1 : 0);
        UpgradeBaseDialog.reportEvent(eventName, values);
    }
}
