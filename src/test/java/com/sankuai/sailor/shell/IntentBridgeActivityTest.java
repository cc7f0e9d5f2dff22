package com.sankuai.sailor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.market.marketing.ActivityStack;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntentBridgeActivityTest {

    @Test
    public void aLinkOpenedWithNoScreenOfTheAppRunningStartsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        Babel.init(app);
        // As in the running app: the compass is set up and the activity stack is tracked, with no
        // screen of the app in it.
        new I18nCompassTask().onExecute(app);
        app.registerActivityLifecycleCallbacks(ActivityStack.createCallbacks());
        ActivityStack.getInstance().activities.clear();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sailorc://www.deeplink.example/home"))
                .setClass(app, IntentBridgeActivity.class);
        ActivityController<IntentBridgeActivity> controller = Robolectric.buildActivity(IntentBridgeActivity.class, intent);
        // On this cold start the KDOE flow's first-install task opens the main tab for the link.
        controller.create();
        // The flow's task chain runs on the KDOE executor, so the start is awaited.
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(10);
            }
        }
        assertEquals("com.sankuai.sailor.homepage.MainTabActivity", next.getComponent().getClassName());
        // The bridge's page event carries the link; the statistics keep it until a flush.
        assertNotNull(BabelRecords.await(app, r -> r.toString().contains("www.deeplink.example")));
    }
}
