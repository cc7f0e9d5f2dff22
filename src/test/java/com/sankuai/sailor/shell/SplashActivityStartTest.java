package com.sankuai.sailor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.homepage.view.dialog.DisclosureDialog;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashActivityStartTest {

    @Test
    public void aFirstLaunchAsksForTheDisclosureAgreement() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof DisclosureDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The test's locale (US) is no region of the bundled compass config, so the compass takes the
     * backup region, and a first install goes on to pick its location.
     */
    @Test
    public void agreeingLeadsOnToTheLocationPick() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the splash picture fills the page: no action bar above it
        assertNull(activity.getSupportActionBar());

        ((DisclosureDialog) ShadowDialog.getLatestDialog()).continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SailorMPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mach_pro_sailor_choose_location_page", next.getData().getQueryParameter("mach_bundle_name"));
    }
}
