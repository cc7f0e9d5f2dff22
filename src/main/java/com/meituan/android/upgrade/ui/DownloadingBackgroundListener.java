/*
 * Handles the background button of the downloading dialog by delivering a confirm to the dialog's
 * listener and then reporting the click with no extra values when version info is present.
 */
package com.meituan.android.upgrade.ui;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.util.HashMap;

public final class DownloadingBackgroundListener implements View.OnClickListener {

    public final UpgradeDownloadingDialog dialog;

    public DownloadingBackgroundListener(UpgradeDownloadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        String eventName = "DDUpdateProcessBackground";
        // The background action is delivered as a confirm, so the listener cannot tell it apart
        // from other confirms by method alone.
        dialog.confirm();
        if (dialog.getVersionInfo() == null) {
            return;
        }
        HashMap<String, Object> values = new HashMap<>();
        UpgradeBaseDialog.reportEvent(eventName, values);
    }
}
