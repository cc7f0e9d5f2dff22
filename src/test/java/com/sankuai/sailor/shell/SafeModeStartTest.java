package com.sankuai.sailor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.metrics.LaunchDefender;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A start after three starts that never reached the main page runs in safe mode: the application
 * skips its own init, and the launch defender has the env run it, so a returning user's splash
 * still opens and goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SafeModeStartTest.AfterThreeUnfinishedStarts.class)
public class SafeModeStartTest {

    /** The app, with the defender's store (launch_defender_ and the env's appName) holding three unfinished starts before it attaches. */
    public static class AfterThreeUnfinishedStarts extends SailorApplication {
        public AfterThreeUnfinishedStarts() throws Exception {
            RuntimeEnvironment.systemContext.createPackageContext("com.sankuai.sailor.afooddelivery", 0)
                    .getSharedPreferences("launch_defender_Sailor", Context.MODE_PRIVATE)
                    .edit().putInt("unfinished_launch_count", 3).commit();
        }
    }

    @Test
    public void aSafeModeStartStillOpensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LaunchDefender.instance().nowInSafeMode());
        PrivacyAgreementStore.setPrivacyAgreed(app);
        CipStorage.getInstance(app, "sailor_install").setBoolean("first_install", false);
        shadowOf(Looper.getMainLooper()).idle();

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The app's own activity callbacks (registered by onAppCreate) followed the splash.
        assertSame(activity, CurrentActivityTracker.instance.getCurrentActivity());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SailorMPActivity.class.getName(), next.getComponent().getClassName());
    }
}
