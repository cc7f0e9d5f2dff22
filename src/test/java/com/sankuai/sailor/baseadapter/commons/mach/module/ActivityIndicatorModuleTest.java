/*
 * Shows that the loading indicator keeps at most one dialog open. A second showLoading closes the
 * first dialog before its own appears, and hideLoading closes the current one. Each call is
 * followed by idling the main looper, since the checks expect the dialog work to have run there.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityIndicatorModuleTest {

    @Test
    public void onlyOneLoadingIsOpenAndHideClosesIt() {
        // A started Activity backs the context because Android dialogs need an activity window;
        // the Application alone cannot host them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityIndicatorModule indicator = new ActivityIndicatorModule(new MPContext(activity));

        indicator.showLoading("style1");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog first = ShadowDialog.getLatestDialog();
        // A null style is accepted and still opens a new dialog, replacing the one from "style1".
        indicator.showLoading(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        // No style or dialog argument is needed; hiding acts on whichever dialog is current.
        indicator.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
    }
}
