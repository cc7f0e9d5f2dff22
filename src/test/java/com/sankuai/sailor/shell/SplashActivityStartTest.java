/*
 * Starts SplashActivity under the real SailorApplication and checks that, on a fresh install, the
 * latest dialog is a DisclosureDialog and is showing.
 */
package com.sankuai.sailor.shell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.homepage.view.dialog.DisclosureDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class SplashActivityStartTest {

    @Test
    public void aFirstLaunchAsksForTheDisclosureAgreement() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling the main looper runs work posted during start-up, so a dialog shown from a posted
        // task is present before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof DisclosureDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
