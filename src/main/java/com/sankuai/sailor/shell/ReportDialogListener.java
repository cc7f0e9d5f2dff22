/*
 * Download button of the broken-package alert in SplashActivity; it sends the user to the app
 * market and, unlike the cancel listener, leaves the activity open.
 */
package com.sankuai.sailor.shell;

import android.content.DialogInterface;

import com.sankuai.sailor.infra.middleware.dd.DDUpdateHelper;

public final class ReportDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public ReportDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DDUpdateHelper.openAppMarket(1, activity);
    }
}
