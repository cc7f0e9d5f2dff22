/*
 * Shows an upgrade reminder dialog with a transparent window background, a title, a version name
 * and scrollable release notes. The constructor only finds and wires the views; it sets no text
 * and leaves versionInfo unset. The ok button reports the upgrade action and closes the dialog
 * only for a non-forced update. The close button dismisses the dialog and tells the shared update
 * controller.
 */
package com.sankuai.sailor.baseadapter.dd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.uptodate.model.VersionInfo;

import unnamed.ResourceIds;
import unnamed.UpdateController;
import unnamed.UpdateReporter;

public class UpgradeRemindDialog extends Dialog {
    public TextView titleView;
    public TextView versionNameView;
    public TextView contentView;
    public Button okButton;
    public Button closeButton;
    private View transitionView;
    public UpdateController updater = UpdateController.getInstance();
    public VersionInfo versionInfo;

    private Context context;

    public UpgradeRemindDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(ResourceIds.layout.dialog_upgrade_remind);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        titleView = (TextView) findViewById(ResourceIds.id.update_title);
        versionNameView = (TextView) findViewById(ResourceIds.id.update_version_name);
        transitionView = findViewById(ResourceIds.id.update_content_transition);
        contentView = (TextView) findViewById(ResourceIds.id.update_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Show the fade-out hint only when the content reaches its maximum height
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removes itself first so the check runs on the first layout only; later changes
                // to the text never update the hint.
                contentView.removeOnLayoutChangeListener(this);
                // getDimension returns pixels as a float, and the minus one allows a height one
                // pixel short of the maximum: with a 200.0 maximum, a height of 199 shows the hint
                // and 198 hides it.
                if (contentView.getHeight() >= context.getResources().getDimension(ResourceIds.dimen.upgrade_remind_content_max_height) - 1) {
                    transitionView.setVisibility(View.VISIBLE);
                } else {
                    transitionView.setVisibility(View.GONE);
                }
            }
        });

        okButton = (Button) findViewById(ResourceIds.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateReporter.handleUpgrade(context, 0);
                // A null versionInfo, or any forceupdate other than 0, keeps the dialog open, so a
                // forced update cannot be dismissed from here.
                if (versionInfo != null && versionInfo.forceupdate == 0) {
                    dismiss();
                }
            }
        });

        closeButton = (Button) findViewById(ResourceIds.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying the controller, and passes versionInfo even if it is
                // still null.
                dismiss();
                updater.onDialogClosed(versionInfo);
            }
        });
    }
}
