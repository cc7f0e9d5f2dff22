/*
 * Adapts DefaultLoadingDialog to the LoadingDialog interface; create must run first, since
 * setMessage and dismiss do nothing and isShowing reports false while dialog is null.
 */
package com.sankuai.globalpay.service.container.neo.base.view;

import android.content.Context;

import com.sankuai.globalpay.service.container.neo.protocol.view.LoadingDialog;

public class DefaultLoadingImpl implements LoadingDialog {
    public DefaultLoadingDialog dialog;

    @Override
    public void create(Context context) {
        dialog = new DefaultLoadingDialog(context);
    }

    @Override
    public void setMessage(String message) {
        // Each call goes through showMessage, which shows the dialog and starts a new spinner
        // animation.
        if (dialog != null) {
            dialog.showMessage(message);
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
