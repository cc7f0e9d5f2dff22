/*
 * Handles the closing of a dynamic dialog. On dismiss it reports a close metric under the dialog
 * name, tells the shared DialogTracker the dialog is gone, and unregisters the stored window from
 * ToastUtils3. The unregistering matches the registration that DialogShowListener makes when the
 * dialog appears.
 */
package com.sankuai.sailor.baseadapter.knb.scheme;

import android.content.DialogInterface;
import android.view.Window;

import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.waimai.touchmatrix.views.DialogTracker;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final String dialogName;
    public final Window window;

    public DialogDismissListener(String dialogName, Window window) {
        this.dialogName = dialogName;
        this.window = window;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DynamicAlertHandler.reportDialogEvent("HomePop_NativeDialogClose", dialogName);
        DialogTracker.getInstance().onDialogDismiss(dialog);
        ToastUtils3.unregisterDialogWindow(window);
    }
}
