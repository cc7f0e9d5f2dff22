/*
 * Click handler that first dismisses the given dialog, then runs the listener taken from the
 * PermissionDialog at click time.
 */
package com.sankuai.globalpay.feature.liveness;

import android.app.Dialog;
import android.view.View;

public final class DismissAndInvokeListener implements View.OnClickListener {
    public final Dialog dialog;
    public final PermissionDialog callback;

    public DismissAndInvokeListener(Dialog dialog, PermissionDialog callback) {
        this.dialog = dialog;
        this.callback = callback;
    }
        
    @Override public final void onClick(View it) {
        dialog.dismiss();
        // The listener is fetched on every click rather than stored, so the one current at click
        // time is invoked.
        callback.getListener().invoke();
    }
}
