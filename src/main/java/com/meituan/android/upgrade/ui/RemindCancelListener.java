/*
 * Handles the cancel button of the upgrade reminder dialog. The listener hears the cancel first,
 * and the click is reported only when the target derived from the dialog type is 0 or 1 and
 * version info is present.
 */
package com.meituan.android.upgrade.ui;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.util.HashMap;

public final class RemindCancelListener implements View.OnClickListener {

    public final UpgradeRemindDialog dialog;

    public RemindCancelListener(UpgradeRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        dialog.performCancel();
        String eventName = "DDUpdateReminderCancel";
        int target = UpgradeRemindDialog.getReportTarget(dialog.getDialogType());
        // A negative target or one above 1 sends no report, although the cancel was already
        // delivered.
        if (target >= 0 && target <= 1) {
            if (dialog.getVersionInfo() == null) {
                return;
            }
            HashMap<String, Object> values = new HashMap<>();
            values.put("target", target);
            UpgradeBaseDialog.reportEvent(eventName, values);
        }
    }
}
