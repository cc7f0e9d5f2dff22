/*
 * Adapts PulsatingDotLoadingDialog to the LoadingDialog interface. It lazily creates one dialog in
 * create and forwards message, dismiss and showing queries to it.
 */
package com.meituan.android.internationCashier.dialog;

import android.app.Dialog;
import android.content.Context;

import com.meituan.android.internationalBase.neo.protocol.view.LoadingDialog;

public class PulsatingDotLoadingLoader implements LoadingDialog {
    public PulsatingDotLoadingDialog dialog;


    @Override
    public final void setMessage(String msg) {
        // Calls made before create are ignored; setting a message also shows the dialog if it is
        // hidden.
        if (dialog != null) {
            dialog.setLoadingText(msg);
        }
    }

    @Override
    public final void create(Context context) {
        // Repeat create calls keep the first dialog and the context it was built with.
        if (dialog == null) {
            dialog = new PulsatingDotLoadingDialog(context);
        }
    }

    @Override
    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final boolean isShowing() {
        Dialog current = dialog;
        return current != null && current.isShowing();
    }
}
