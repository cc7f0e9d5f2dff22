/*
 * Handles the moment a SailorDynamicDialog appears. If the dialog's need-dismiss flag is already
 * set, it clears the flag and closes the dialog at once. Otherwise it reports a show metric,
 * notifies the shared DialogTracker and registers the window with ToastUtils3.
 */
package com.sankuai.sailor.baseadapter.knb.scheme;

import android.content.DialogInterface;
import android.view.Window;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.mach.container.SailorDynamicDialog;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.waimai.touchmatrix.views.DialogTracker;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final SailorDynamicDialog dialog;
    public final String bundleName;
    public final Window window;

    public DialogShowListener(SailorDynamicDialog dialog, String bundleName, Window window) {
        this.dialog = dialog;
        this.bundleName = bundleName;
        this.window = window;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        if (this.dialog.isNeedDismiss()) {
            TunnelLogger.logFormattedTagged("DaltaVoAlertHandler", "需要关闭弹窗, bundleName: {0}", this.bundleName);
            // The flag is cleared before dismiss() so it acts only once. The dismiss still
            // triggers any attached dismiss listener, so a close metric is reported even though no
            // show metric was sent.
            this.dialog.setNeedDismiss(false);
            this.dialog.dismiss();
        } else {
            DynamicAlertHandler.reportDialogEvent("HomePop_NativeDialogShow", bundleName);
            DialogTracker.getInstance().onDialogShow(dialog);
            // Dialog.getWindow() can return null, so the window is registered only when one
            // exists.
            if (window != null) {
                ToastUtils3.registerDialogWindow(window);
            }
        }
    }
}
