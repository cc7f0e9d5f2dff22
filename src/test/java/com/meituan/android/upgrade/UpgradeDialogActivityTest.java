package com.meituan.android.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.meituan.android.upgrade.ui.UpgradeDownloadedDialog;
import com.meituan.android.uptodate.model.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeDialogActivityTest {

    @Test
    public void failedDownloadShowsResultDialogAndCancelClosesActivity() {
        VersionInfo info = new VersionInfo();
        info.forceupdate = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeDialogActivity.class)
                .putExtra(UpgradeDialogActivity.EXTRA_VERSION_INFO, info)
                .putExtra(UpgradeDialogActivity.EXTRA_DIALOG_TYPE, "DOWNLOAD_FAIL");
        UpgradeDialogActivity activity = Robolectric.buildActivity(UpgradeDialogActivity.class, intent).setup().get();

        UpgradeDownloadedDialog dialog = (UpgradeDownloadedDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(dialog.downloadSuccess);
        assertEquals(View.VISIBLE, dialog.stateTipsView.getVisibility());

        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
