package com.sankuai.globalpay.service.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dianping.nvnetwork.util.MiscUtils;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.task.PaySetUp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The liveness web page (GPWebViewActivity, which LivenessLoadedListener2 opens) recreated after
 * a configuration change: the old page unsubscribes its close event in onDestroy, the new one
 * subscribes, and the close that LivenessResultListener publishes closes the page now shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class GPWebViewActivityRecreateTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

    @Test
    public void theCloseEventClosesTheRecreatedPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("url", "https://pay.test/liveness");
        GPWebViewActivity.start(caller, extras);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<GPWebViewActivity> controller = Robolectric.buildActivity(GPWebViewActivity.class, started).setup();

        controller.recreate();
        GPWebViewActivity page = controller.get();
        assertFalse(page.isFinishing());
        MiscUtils.publishEvent(null, "closePage" + GPWebViewActivity.class.getName(), "globalPay");

        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}
