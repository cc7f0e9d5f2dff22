package com.sankuai.sailor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.kdoe.core.KDoeFlowManager;
import com.sankuai.sailor.kdoe.task.KdoeDelayTask;
import com.sankuai.sailor.market.marketing.ActivityStack;
import com.sankuai.sailor.market.marketing.api.MarketingAPIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColdStartLinkDelayedStepTest {

    @Test
    public void aColdStartLinksDelayedStepRunsOnceTheHomeIsUpAndTheSplashHasEnded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        Babel.init(app);
        // What the launch sets up before a delayed step's guide request can go out.
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        ServiceRegistry.init(app, new NetFactoryImpl());
        OneIdHandler.getInstance(app);
        new I18nCompassTask().onExecute(app);
        app.registerActivityLifecycleCallbacks(ActivityStack.createCallbacks());
        ActivityStack.getInstance().activities.clear();
        KDoeFlowManager.getInstance().mState.reset();
        KdoeDelayTask.runningTasks.clear();
        KdoeDelayTask.reachedStates.clear();

        // A cold-start link: the flow's first-install task opens the home and waits for it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sailorc://www.deeplink.example/home"))
                .setClass(app, IntentBridgeActivity.class);
        Robolectric.buildActivity(IntentBridgeActivity.class, link).create();
        Intent home = null;
        for (int i = 0; i < 500 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(app).getNextStartedActivity();
            if (home == null) {
                Thread.sleep(10);
            }
        }
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        // The bridge's page event carries the link; the statistics keep it until a flush.
        assertNotNull(BabelRecords.await(app, r -> r.toString().contains("www.deeplink.example")));
        assertEquals(1, KdoeDelayTask.runningTasks.size());
        KdoeDelayTask task = KdoeDelayTask.runningTasks.iterator().next();

        // The home page is created, the core params arrive and the splash ends.
        Robolectric.buildActivity(MainTabActivity.class, home).create();
        MarketingAPIManager.notifyScene("coreParamsSuccess");
        MarketingAPIManager.notifyEvent("HomeSplashFinished");

        // The task's delayed step (the guide request) runs at once, not at its two-minute timeout.
        for (int i = 0; i < 300 && !task.finished; i++) {
            Thread.sleep(10);
        }
        assertTrue(task.finished);
        assertFalse(task.interrupted);
        // and the flow ends, so the next link is taken
        for (int i = 0; i < 300 && !KDoeFlowManager.getInstance().isAllowed(); i++) {
            Thread.sleep(10);
        }
        assertTrue(KDoeFlowManager.getInstance().isAllowed());
    }
}
