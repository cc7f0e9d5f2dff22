package com.sankuai.sailor.baseadapter.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.ability.common.RouterTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.impl.RouterRegistrar;
import com.sankuai.sailor.infra.base.router.AppRouter;
import com.sankuai.sailor.infra.provider.ProviderHub;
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
 * The app's web page: the router task's KNB route opens KNBWebViewActivity, which loads the link's
 * url, and back with no history closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KNBWebViewActivityRouteTest {

    @Test
    public void theWebRouteOpensTheKnbPageOnItsUrl() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(app);
        RouterTask.setRouterDelegate(new RouterRegistrar());
        new RouterTask().onExecute(app);
        shadowOf(app).checkActivities(true);
        String host = BaselineState.getProps().uriProps().buildSchemeHost();

        a_2.i(app, host + "/web?url=https%3A%2F%2Fshop.test%2Fmenu");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KNBWebViewActivity.class.getName(), started.getComponent().getClassName());
        KNBWebViewActivity page = Robolectric.buildActivity(KNBWebViewActivity.class, started).setup().get();
        WebView webView = (WebView) page.getTitansFragment().getWebView().get();
        assertEquals("https://shop.test/menu", shadowOf(webView).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @After
    public void dropTheLaunchState() {
        PassportAnalytics.compassTask = null;
        RouterTask.setRouterDelegate(null);
        AppRouter.router = null;
        a_2.h(null);
        f.c(null);
    }
}
