/*
 * Cancel button of the broken-package alert in SplashActivity; it finishes the activity whichever
 * dialog or button fired it.
 */
package com.sankuai.sailor.shell;

import android.content.DialogInterface;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public ExitDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
