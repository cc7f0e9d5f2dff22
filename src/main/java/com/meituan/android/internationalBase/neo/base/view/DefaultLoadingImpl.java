/*
 * Adapts DefaultLoadingDialog to the LoadingDialog interface. create must be called first: before
 * it, setMessage and dismiss do nothing and isShowing returns false.
 */
package com.meituan.android.internationalBase.neo.base.view;

import android.content.Context;

import com.meituan.android.internationalBase.neo.protocol.view.LoadingDialog;

public class DefaultLoadingImpl implements LoadingDialog {
    public DefaultLoadingDialog dialog;

    @Override
    public final void create(Context activity) {
        this.dialog = new DefaultLoadingDialog(activity);
    }

    @Override
    public final void setMessage(String str) {
        DefaultLoadingDialog dialog = this.dialog;
        if (dialog != null) {
            // This call also shows the dialog, because showMessage calls show before it sets the
            // text.
            dialog.showMessage(str);
        }
    }

    @Override
    public final void dismiss() {
        DefaultLoadingDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final boolean isShowing() {
        DefaultLoadingDialog dialog = this.dialog;
        return dialog != null && dialog.isShowing();
    }
}
