/*
 * Displays download progress with buttons that move the download to the background or cancel it.
 * The constructor inflates the layout and attaches listeners that relay and report clicks.
 * bindVersionInfo stores the version, hides both buttons for forced updates, and shows the dialog
 * once with a show report, while updateProgress refreshes the bar and the percentage text.
 */
package com.meituan.android.upgrade.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.upgrade.UpgradeDialogActivity;
import com.meituan.android.upgrade.UpgradeResult;
import com.meituan.android.uptodate.R;
import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;

import java.util.HashMap;

public class UpgradeDownloadingDialog extends UpgradeBaseDialog {

    public final TextView titleView;
    public final ProgressBar progressBar;
    public final TextView percentView;
    public final TextView backgroundButton;
    public final TextView cancelButton;

    public UpgradeDownloadingDialog(UpgradeDialogActivity activity, VersionInfo versionInfo, UpgradeResult upgradeResult) {
        super(activity, versionInfo, upgradeResult);
        // Set before binding so the click listeners and the activity can read the type as soon as
        // the dialog exists.
        super.dialogType = UpgradeDialogType.DOWNLOADING;

        Target35EdgeToEdgeAop.hookDialogSetContentView(this, R.layout.upgrade_dialog_downloading);

        this.titleView = this.findViewById(R.id.title);
        this.progressBar = this.findViewById(R.id.progress);
        this.percentView = this.findViewById(R.id.percent_count);
        this.backgroundButton = this.findViewById(R.id.btn_background);
        this.cancelButton = this.findViewById(R.id.btn_cancel);
        this.backgroundButton.setOnClickListener(new DownloadingBackgroundListener(this));
        this.cancelButton.setOnClickListener(new DownloadingCancelListener(this));
        if (upgradeResult != null) {
            this.setTextColorRes(this.titleView, 0);
            this.setTextColorRes(this.backgroundButton, 0);
            this.setTextColorRes(this.cancelButton, 0);
        }
    }

    @Override
    public final void bindVersionInfo(VersionInfo versionInfo) {
        // A null argument leaves the stored info and button visibility unchanged and does not show
        // the dialog.
        if (versionInfo == null) {
            return;
        }
        this.versionInfo = versionInfo;
        // With forceupdate equal to 1, both buttons are hidden, and since the base dialog is not
        // cancelable, the user has no control on it to leave.
        if (this.versionInfo.forceupdate == 1) {
            this.backgroundButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);
        } else {
            this.backgroundButton.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.VISIBLE);
        }

        // Only a bind made while the dialog is hidden shows it and sends the report; later binds
        // just update button visibility.
        if(!isShowing()) {
            show();
            if (this.versionInfo == null) {
                return;
            }
            HashMap<String, Object> values = new HashMap<>();
            values.put("force", this.versionInfo.forceupdate);
            reportEvent("DDUpdateProcessShow", values);
        }
    }

    /**
     * The bar and the text take the same value, unchanged by this method: 42 gives bar progress 42
     * and the text "42%".
     */
    public final void updateProgress(int progress) {
        progressBar.setProgress(progress);
        percentView.setText(progress + "%");
    }
}
