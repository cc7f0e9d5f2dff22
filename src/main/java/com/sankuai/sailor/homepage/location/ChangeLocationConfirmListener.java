/*
 * Dialog button handler that dismisses the dialog, reports the click with the category and label
 * given at construction, and then opens the address selection dialog on the stored activity.
 */
package com.sankuai.sailor.homepage.location;

import android.app.Activity;
import android.content.DialogInterface;

import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.homepage.statistics.HomeJudasReporter;

/**
 * 弹窗按钮点击：关闭弹窗、上报点击并打开地址选择
 */
public final class ChangeLocationConfirmListener implements DialogInterface.OnClickListener {
    public final String trackCategory;
    public final String trackLabel;
    public final Activity activity;

    public ChangeLocationConfirmListener(Activity activity, String trackCategory, String trackLabel) {
        this.trackCategory = trackCategory;
        this.trackLabel = trackLabel;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The listener itself is passed as the report source, together with the category and label
        // it was built with.
        HomeJudasReporter.reportDialogClick(this, trackCategory, trackLabel);
        // This runs only after the dismissal and the report above.
        LocationUtils2.showSelectAddressDialog(3, activity);
    }
}
