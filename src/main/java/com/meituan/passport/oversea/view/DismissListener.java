package com.meituan.passport.oversea.view;

import android.content.DialogInterface;

/**
 * A back press or outside touch on a bottom dialog slides it out instead of cancelling at once.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final PassportBaseBottomDialog dialog;

    public DismissListener(PassportBaseBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        dialog.dismissWithAnimation();
    }
}
