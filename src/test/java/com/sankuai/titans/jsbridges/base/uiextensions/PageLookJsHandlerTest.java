/*
 * Runs handlers looked up by method name through ServiceLoader2 against two kinds of page: a real
 * web activity opened by an app link, wrapped by pageOf, and ActivityWebPage, which returns no web
 * view. call starts the loader, takes the first handler registered for the name, initialises it
 * with the page and runs it. It then returns the newest entry in the shared answers list, so each
 * assertion reads the reply to the call just made.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;

import com.dianping.titans.js.JsBean;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.titans.base.TitansWebActivity;
import com.sankuai.titans.protocol.context.ActivityWebPage;
import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.webcompat.IWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageLookJsHandlerTest {

    private final List<JSONObject> answers = new ArrayList<>();

    /** The page of a web container opened by link, as its bridge hands it to a handler. */
    private ITitansWebPageContext pageOf(final TitansFragment fragment) {
        // Each method asks the fragment when it is called, so the handlers reach the fragment's
        // current activity and web view.
        final ITitansContainerContext container = new ITitansContainerContext() {
            @Override
            public Activity getActivity() {
                return fragment.getActivity();
            }

            @Override
            public IWebView getWebView() {
                return fragment.getWebView();
            }

            @Override
            public void dismissLoading() {
                fragment.dismissLoading();
            }
        };
        return new ITitansWebPageContext() {
            @Override
            public ITitansContainerContext getContainerContext() {
                return container;
            }

            @Override
            public String getUrl() {
                // The URL is read from the web view on every call, not captured when the page is
                // built.
                return fragment.getWebView().getUrl();
            }
        };
    }

    private JSONObject call(String method, String args, ITitansWebPageContext page) {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        // get(0) takes the first service registered under the method name.
        AbsJsHandler handler = ServiceLoader2.load(AbsJsHandler.class, method).get(0);
        handler.init(new JsBean(method, args, "1"), page, answers::add);
        handler.exec();
        // Only the newest answer is returned; earlier answers stay in the list for the rest of the
        // test.
        return answers.get(answers.size() - 1);
    }

    @Test
    public void aPageColorsItsWebViewAndDismissesItsLoadingButNoBadColor() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://web?url=https%3A%2F%2Fshop.test%2Fmenu"));
        TitansWebActivity activity = Robolectric.buildActivity(TitansWebActivity.class, intent).setup().get();
        ITitansWebPageContext page = pageOf(activity.getTitansFragment());

        assertEquals("success", call("setBackgroundColor", "{\"color\":\"#0000FF\"}", page).optString("status"));
        // The colour is read from the Robolectric shadow of the WebView that IWebView.get returns
        // here.
        assertEquals(Color.BLUE, shadowOf((WebView) activity.getTitansFragment().getWebView().get()).getBackgroundColor());
        assertEquals("fail", call("setBackgroundColor", "{\"color\":\"blue-ish\"}", page).optString("status"));
        assertEquals("success", call("dismissLoadingView", "{}", page).optString("status"));
    }

    @Test
    public void aPageWithoutAWebViewGetsNoColorAndAPageWithoutAWindowNoSafeArea() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ActivityWebPage has no web view, so colouring fails there, while the safe area still
        // comes back with a top of 0 because the activity has a window.
        assertEquals("fail", call("setBackgroundColor", "{\"color\":\"#0000FF\"}", new ActivityWebPage(activity)).optString("status"));
        JSONObject area = call("getSafeArea", "{}", new ActivityWebPage(activity));
        // The default of -1 keeps a missing top key from passing as 0.
        assertEquals(0, area.optInt("top", -1));
        // With a null activity there is no window to measure, and the handler answers fail.
        assertEquals("fail", call("getSafeArea", "{}", new ActivityWebPage(null)).optString("status"));
    }
}
