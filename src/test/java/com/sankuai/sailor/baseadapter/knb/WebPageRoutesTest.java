package com.sankuai.sailor.baseadapter.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.ability.common.RouterTask;
import com.sankuai.sailor.baseadapter.ViewIds;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.impl.RouterRegistrar;
import com.sankuai.sailor.infra.base.router.AppRouter;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.router.a_2;
import com.sankuai.waimai.router.components.f;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/**
 * The app's web pages as the router task's routes open them: the KNB page (/browser, the path
 * and inner_url parameter of the app's marketing H5 links, ClickUrlUtils) and the
 * outside-link page (/outside).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageRoutesTest {

    private Application app;
    private String host;

    @Before
    public void runTheLaunchRouterTask() {
        app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        // The pages' texts come from the i18n client, which reads the compass that the launch
        // sets up first, over its providers.
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(app);
        // The launch's router task: the root handler, the launcher that looks each intent up
        // first, and the app's routes.
        RouterTask.setRouterDelegate(new RouterRegistrar());
        new RouterTask().onExecute(app);
        // As on a device, a start of an activity that the manifest does not declare fails.
        shadowOf(app).checkActivities(true);
        host = BaselineState.getProps().uriProps().buildSchemeHost();
    }

    @Test
    public void theBrowserRouteOpensTheKnbPageOnItsInnerUrl() {
        a_2.i(app, host + "/browser?inner_url=https%3A%2F%2Fshop.test%2Fmenu");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KNBWebViewActivity.class.getName(), started.getComponent().getClassName());
        KNBWebViewActivity page = Robolectric.buildActivity(KNBWebViewActivity.class, started).setup().get();
        WebView webView = (WebView) page.getTitansFragment().getWebView().get();
        assertEquals("https://shop.test/menu", shadowOf(webView).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theBrowserRouteHidesTheTitleBarThatItsLinkHides() {
        // A marketing H5 link whose config hides the title bar (ClickUrlUtils puts it outside inner_url).
        a_2.i(app, host + "/browser?notitlebar=1&inner_url=https%3A%2F%2Fshop.test%2Fmenu");

        KNBWebViewActivity page = Robolectric.buildActivity(KNBWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, page.getTitansFragment().getTitleBar().getView().getVisibility());
    }

    @Test
    public void theKnbPageShowsItsWebPageAgainWhenRecreated() {
        a_2.i(app, host + "/browser?inner_url=https%3A%2F%2Fshop.test%2Fmenu");

        ActivityController<KNBWebViewActivity> controller =
                Robolectric.buildActivity(KNBWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        controller.recreate();

        KNBWebViewActivity page = controller.get();
        assertSame(page.getWindow().getDecorView(), page.getTitansFragment().getView().getRootView());
    }

    @Test
    public void theOutsideLinkRouteOpensTheWebPageOnItsUrl() {
        a_2.i(app, host + "/outside?url=https%3A%2F%2Fhelp.example%2Ffaq&title=Help");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("https://help.example/faq", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Help", ((TextView) page.findViewById(ViewIds.title_tv)).getText().toString());
    }

    @Test
    public void theOutsideLinkPagesRefreshButtonHasAWordWithoutTheI18nText() {
        a_2.i(app, host + "/outside?url=https%3A%2F%2Fhelp.example%2Ffaq");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // The app's i18n texts are not shipped, so the page keeps its layout's word.
        assertEquals("Retry", page.containerButton.getText().toString());
    }

    @Test
    public void theOutsideLinkPageLoadsAgainWhenItsRefreshButtonIsTapped() {
        a_2.i(app, host + "/outside?url=https%3A%2F%2Fhelp.example%2Ffaq");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();

        // The page's load fails each time the engine tries: after its 20 retries it shows the error view.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("https://help.example/faq") : Boolean.TRUE);
        WebResourceError error = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        for (int i = 0; i <= 20; i++) {
            shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, request, error);
        }
        assertEquals(View.VISIBLE, page.errorView.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        page.containerButton.getLocationInWindow(at);
        float x = at[0] + page.containerButton.getWidth() / 2f;
        float y = at[1] + page.containerButton.getHeight() / 2f;
        View root = page.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.errorView.getVisibility());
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
