/*
 * Shows the outcome of an upgrade download, with success or failure fixed at construction. The
 * constructor inflates the layout and wires confirm and cancel to listeners that relay and report
 * clicks. bindVersionInfo then fills the icon, title, tips and button texts, hides cancel for
 * forced updates, and on the first bind shows the dialog and sends a show report.
 */
package com.meituan.android.upgrade.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.upgrade.UpgradeDialogActivity;
import com.meituan.android.upgrade.UpgradeResult;
import com.meituan.android.uptodate.R;
import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;

import java.util.HashMap;

public class UpgradeDownloadedDialog extends UpgradeBaseDialog {

    /**
     * Fixed for the dialog's lifetime; it chooses both the dialog type and the icon and texts that
     * bindVersionInfo applies.
     */
    public final boolean downloadSuccess;

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView stateTipsView;
    public final TextView confirmButton;
    public final TextView cancelButton;

    public UpgradeDownloadedDialog(UpgradeDialogActivity activity, boolean downloadSuccess, VersionInfo versionInfo, UpgradeResult upgradeResult) {
        super(activity, versionInfo, upgradeResult);
        this.downloadSuccess = downloadSuccess;

        super.dialogType = (downloadSuccess) ? UpgradeDialogType.DOWNLOAD_SUCCESS : UpgradeDialogType.DOWNLOAD_FAIL;

        // The layout has to be in place before the findViewById lookups below, which would
        // otherwise find no views.
        Target35EdgeToEdgeAop.hookDialogSetContentView(this, R.layout.upgrade_dialog_downloaded);
        this.iconView = findViewById(R.id.icon_state);
        this.titleView = findViewById(R.id.title);
        this.stateTipsView = findViewById(R.id.state_tips);
        this.confirmButton = findViewById(R.id.btn_ok);
        this.cancelButton = findViewById(R.id.btn_cancel);
        this.confirmButton.setOnClickListener(new DownloadedConfirmListener(this));
        this.cancelButton.setOnClickListener(new DownloadedCancelListener(this));
        if (upgradeResult != null) {
            this.setTextColorRes(this.titleView, 0);
            this.setTextColorRes(this.confirmButton, 0);
            this.setTextColorRes(this.cancelButton, 0);
        }

    }



    @Override
    public final void bindVersionInfo(VersionInfo versionInfo) {
        // A null argument leaves the stored info and the views unchanged and does not show the
        // dialog.
        if (versionInfo == null) {
            return;
        }
        this.versionInfo = versionInfo;
        // Only a forceupdate value of exactly 1 hides cancel; any other value, such as 0 or 2,
        // keeps it visible.
        if (this.versionInfo.forceupdate == 1) {
            this.cancelButton.setVisibility(View.GONE);
        } else {
            this.cancelButton.setVisibility(View.VISIBLE);
        }

        boolean success = (this.downloadSuccess);
        if (success) {
            helper.getClass();
            int imageResId = R.drawable.upgrade_icon_scucces;
            iconView.setImageResource(imageResId);

            titleView.setText(R.string.update_download_success_title);

            // The tips line appears only in the failure branch, where it is made visible and given
            // the failure text.
            stateTipsView.setVisibility(View.GONE);

            confirmButton.setText(R.string.update_download_success_btn_ok);

            cancelButton.setText(R.string.update_download_success_btn_cancel);

        } else {
            helper.getClass();
            int imageResId = R.drawable.upgrade_icon_fail;
            iconView.setImageResource(imageResId);

            titleView.setText(R.string.update_download_fail_title);

            stateTipsView.setVisibility(View.VISIBLE);
            stateTipsView.setText(R.string.update_download_fail_tips);

            confirmButton.setText(R.string.update_download_fail_btn_ok);

            cancelButton.setText(R.string.update_download_fail_btn_cancel);
        }

        // Showing and the show report happen only while the dialog is hidden, so a second bind
        // refreshes views without sending a duplicate event.
        if (!isShowing()) {
            show();
            if (this.versionInfo == null) {
                return;
            }
            HashMap<String, Object> values = new HashMap<>();
            // Uses the same encoding as the button reports, 0 for success and 1 for failure; for
            // example, a failed forced update reports result 1 and force 1.
            values.put("result", success ? 0 : 1);
            values.put("force", this.versionInfo.forceupdate);
            reportEvent("DDUpdateFinishedShow", values);
        }
    }

}
