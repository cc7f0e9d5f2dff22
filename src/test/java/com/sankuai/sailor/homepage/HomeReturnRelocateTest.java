package com.sankuai.sailor.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.location.HomeLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Coming back to the home after the relocate interval (15 minutes by default) starts a new locate
 * (HomeLocationManager's foreground callbacks, registered as the main screen starts its locate).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class HomeReturnRelocateTest {

    @Test
    public void returningAfterTheIntervalLocatesAgain() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        // A fresh process: no home location manager yet.
        HomeLocationManager.instance = null;
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<MainTabActivity> home = Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        HomeLocationManager locator = HomeLocationManager.getInstance();
        locator.lastLocateTime = System.currentTimeMillis() - 16 * 60 * 1000L;
        locator.locateType = -1;
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // Off the home fragment's view, the return starts the background locate (type 3).
        assertEquals(3, locator.locateType);
    }
}
