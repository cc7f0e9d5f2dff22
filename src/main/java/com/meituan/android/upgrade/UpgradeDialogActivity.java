package com.meituan.android.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.upgrade.ui.UpgradeBaseDialog;
import com.meituan.android.upgrade.ui.UpgradeDialogType;
import com.meituan.android.upgrade.ui.UpgradeDownloadedDialog;
import com.meituan.android.upgrade.ui.UpgradeDownloadingDialog;
import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.android.uptodate.util.ActivityTracker;
import com.sankuai.sailor.infra.middleware.dd.DDUpdateHelper;

/**
 * Shows one upgrade dialog over the app: the version comes in {@link #EXTRA_VERSION_INFO}, the
 * dialog in {@link #EXTRA_DIALOG_TYPE} (an {@link UpgradeDialogType} name). The activity closes
 * with its dialog; leaving a forced update also closes the screen it was shown over.
 */
public class UpgradeDialogActivity extends Activity {
    public static final String EXTRA_VERSION_INFO = "version_info";
    public static final String EXTRA_DIALOG_TYPE = "dialog_type";

    public VersionInfo versionInfo;
    public Activity forceUpdateTarget;
    public UpgradeBaseDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        versionInfo = (VersionInfo) intent.getSerializableExtra(EXTRA_VERSION_INFO);
        String type = intent.getStringExtra(EXTRA_DIALOG_TYPE);
        if (versionInfo == null || type == null) {
            finish();
            return;
        }
        // The tracker skips this activity, so it holds the app's screen underneath.
        forceUpdateTarget = ActivityTracker.getInstance().getCurrentActivity();
        UpgradeProvider provider = UpgradeManager.getInstance().getProvider();
        UpgradeResult result = provider != null ? provider.getResult() : new UpgradeResult();
        UpgradeDialogType dialogType = UpgradeDialogType.valueOf(type);
        if (dialogType == UpgradeDialogType.DOWNLOADING) {
            dialog = new UpgradeDownloadingDialog(this, versionInfo, result);
        } else {
            dialog = new UpgradeDownloadedDialog(this, dialogType == UpgradeDialogType.DOWNLOAD_SUCCESS, versionInfo, result);
        }
        dialog.setListener(new DialogListener(this));
        dialog.bindVersionInfo(versionInfo);
    }

    /**
     * A forced update that is not taken leaves the app: the screen under the dialog closes with
     * its task.
     */
    public static void handleForceUpdateExit(Activity target) {
        if (target != null) {
            target.finishAffinity();
        }
    }

    /**
     * Confirm sends the download to the background, or opens the app market to install or retry;
     * cancel gives up the update. Either closes the dialog, and the activity with it.
     */
    public static final class DialogListener extends UpgradeBaseDialog.Listener {
        public final UpgradeDialogActivity activity;

        public DialogListener(UpgradeDialogActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onConfirm(UpgradeBaseDialog dialog) {
            if (dialog.getDialogType() != UpgradeDialogType.DOWNLOADING) {
                DDUpdateHelper.openAppMarket(1, activity);
            }
            // A forced update keeps its dialog, so the app stays behind it.
            if (activity.versionInfo.forceupdate != 1) {
                dialog.dismiss();
            }
        }

        @Override
        protected void onCancel(UpgradeBaseDialog dialog) {
            new UpgradeFailHandler(activity).onFail();
            dialog.dismiss();
        }

        @Override
        protected void onDismissed(UpgradeBaseDialog dialog) {
            activity.finish();
        }
    }

    /**
     * Runs {@link ForceUpdateTask} on the main thread when the update is given up.
     */
    public static final class UpgradeFailHandler implements UpgradeFailCallback {
        public final UpgradeDialogActivity activity;

        public UpgradeFailHandler(UpgradeDialogActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFail() {
            activity.runOnUiThread(new ForceUpdateTask(this));
        }
    }
}
