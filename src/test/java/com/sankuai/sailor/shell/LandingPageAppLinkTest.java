package com.sankuai.sailor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.ability.common.RouterTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.impl.RouterRegistrar;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;
import com.sankuai.sailor.infra.base.router.AppRouter;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.kdoe.core.KDoeFlowManager;
import com.sankuai.sailor.market.marketing.ActivityStack;
import com.sankuai.waimai.router.a_2;
import com.sankuai.waimai.router.components.f;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web landing link (https, /marketing/applaunch on the site's "m" host, the app page under
 * inner_url) tapped while the app runs: the system hands it to the bridge activity, whose flow opens
 * the inner page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LandingPageAppLinkTest {

    @Test
    public void aLandingLinkOpensTheAppAtItsInnerPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        Babel.init(app);
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        ServiceRegistry.init(app, new NetFactoryImpl());
        OneIdHandler.getInstance(app);
        new I18nCompassTask().onExecute(app);
        RouterTask.setRouterDelegate(new RouterRegistrar());
        new RouterTask().onExecute(app);
        app.registerActivityLifecycleCallbacks(ActivityStack.createCallbacks());
        ActivityStack.getInstance().activities.clear();
        KDoeFlowManager.getInstance().mState.reset();
        // A page of the app is open.
        Robolectric.buildActivity(FragmentActivity.class).setup();

        String inner = BaselineState.getProps().uriProps().buildSchemeHost() + "/mine";
        Uri link = Uri.parse("https://m.app.example/marketing/applaunch").buildUpon()
                .appendQueryParameter("inner_url", inner).build();
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(handler);
        assertEquals(IntentBridgeActivity.class.getName(), handler.activityInfo.name);

        Robolectric.buildActivity(IntentBridgeActivity.class, view.setClassName(app, handler.activityInfo.name)).setup();
        Intent page = null;
        for (int i = 0; i < 300 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(app).getNextStartedActivity();
            if (page == null) {
                Thread.sleep(10);
            }
        }
        assertEquals(MainTabActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(inner, String.valueOf(page.getData()));
        assertEquals("mine", MainTabActivity.tabOf(page));
    }

    @After
    public void dropTheRouterAndTheFlow() {
        // The flow manager keeps that a link was handled, which makes later links no cold start.
        KDoeFlowManager.instance = null;
        ActivityStack.getInstance().activities.clear();
        RouterTask.setRouterDelegate(null);
        AppRouter.router = null;
        a_2.h(null);
        f.c(null);
    }
}
