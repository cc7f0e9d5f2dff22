/*
 * Handles the confirm button of the upgrade reminder dialog. It delivers the confirm and then
 * reports it with the version's forceupdate value and the target derived from the dialog type.
 */
package com.meituan.android.upgrade.ui;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.util.HashMap;

public final class RemindConfirmListener implements View.OnClickListener {

    public final UpgradeRemindDialog dialog;

    public RemindConfirmListener(UpgradeRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        dialog.confirm();
        int target = UpgradeRemindDialog.getReportTarget(dialog.getDialogType());
        // Unlike the cancel path, any non-negative target is reported here, with no upper bound.
        if (target >= 0) {
            String eventName = "DDUpdateReminderConfirm";
            if (dialog.getVersionInfo() == null) {
                return;
            }
            HashMap<String, Object> values = new HashMap<>();
            // The earlier null check guarantees getVersionInfo() is non-null at this point.
            values.put("force", dialog.getVersionInfo().forceupdate);
            values.put("target", target);
            UpgradeBaseDialog.reportEvent(eventName, values);
        }
    }
}
