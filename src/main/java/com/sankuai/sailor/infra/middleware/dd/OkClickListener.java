/*
 * Handles the upgrade dialog's OK button. It opens the app market from the dialog's activity, then
 * dismisses the dialog only for optional updates.
 */
package com.sankuai.sailor.infra.middleware.dd;

import android.view.View;

import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class OkClickListener implements View.OnClickListener {

    public final UpgradeRemindDialog dialog;

    public OkClickListener(UpgradeRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AopHelper.onViewClick(v);
        DDUpdateHelper.openAppMarket(0, dialog.activity);
        VersionInfo versionInfo = dialog.versionInfo;
        // Only forceupdate 0 dismisses. Any other value, or no bound VersionInfo, keeps the dialog
        // up after the market opens.
        if (versionInfo != null && versionInfo.forceupdate == 0) {
            dialog.dismiss();
        }
    }
}
