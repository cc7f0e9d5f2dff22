package com.meituan.android.recce;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.lifecycle.RecceActivityLifecycleCallbacks;
import com.sankuai.sailor.SailorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.WeakHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class RecceBackgroundSwitchTest {

    @Test
    public void aPageOpenedOverTheHomeKeepsTheAppInFrontUntilTheLastPageStops() {
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        Application app = AuroraApplication.getInstance();
        RecceContext context = new RecceContext(app);
        // as MTReccePlugin.onApplicationInit does when a Recce page opens
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks(
                new RecceActivityLifecycleCallbacks(context, new WeakHashMap<>())));
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        home.pause().stop();
        assertFalse(context.isInBackground());

        page.pause().stop();
        assertTrue(context.isInBackground());
    }
}
