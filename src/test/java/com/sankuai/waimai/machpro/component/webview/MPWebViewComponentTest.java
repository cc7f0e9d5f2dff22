/*
 * Checks that the html attribute on the web view component is not loaded while loading waits for
 * layout. Once that wait is turned off, the page must load as base64 data, with the component's
 * message script inserted right after the opening head tag. The main looper is idled after each
 * change so that posted load work can run.
 */
package com.sankuai.waimai.machpro.component.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.sankuai.waimai.machpro.MPDebugConfig;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPWebViewComponentTest {

    @Test
    public void aPagesHtmlWaitsForLayoutThenLoadsWithTheMessageScriptAfterItsHead() {
        // The release state MPGlobalConfig.init leaves: no web debugging.
        MPGlobalConfig.getInstance().debugConfig = new MPDebugConfig();
        MPWebViewComponent component = new MPWebViewComponent(new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));
        MPWebView webView = (MPWebView) component.getView();
        // The head tag is upper case and carries an attribute, and the expected output places the
        // script after the whole opening tag, attribute included.
        component.updateAttribute("html", "<html><HEAD lang=\"en\"></HEAD><body>hi</body></html>");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView shadow = shadowOf(webView);
        // The layout delay has not been turned off yet, so nothing has been loaded.
        assertNull(shadow.getLastLoadData());

        component.updateAttribute("delayLoadUntilLayoutComplete", false);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow holds the payload base64-encoded, as it was passed to loadData, so it is
        // decoded before the comparison.
        String html = new String(Base64.decode(shadow.getLastLoadData().data, Base64.DEFAULT));
        assertEquals("<html><HEAD lang=\"en\"><script>" + webView.getPostMessageScript() + "</script></HEAD><body>hi</body></html>", html);
    }
}
