/*
 * Checks that the unregister handler runs its script on the page's web view and then answers
 * success.
 */
package com.dianping.titans.offline.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnregisterServiceWorkerJsHandlerTest {

    @Test
    public void thePageWebViewUnregistersItsServiceWorkers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        List<JSONObject> answers = new ArrayList<>();
        UnregisterServiceWorkerJsHandler handler = new UnregisterServiceWorkerJsHandler();
        // The anonymous host returns a real WebView, since the base host returns null for it and
        // the handler needs one to run its script.
        handler.init(new JsBean("unregisterServiceWorker", "{}", "1"), new ActivityJsHost(activity) {
            @Override
            public View getWebView() {
                return webView;
            }
        }, answers::add);
        handler.exec();

        // The Robolectric WebView shadow records the last script passed to evaluateJavascript,
        // which must match the handler's script constant exactly.
        assertEquals(UnregisterServiceWorkerJsHandler.UNREGISTER_SCRIPT, shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals("success", answers.get(0).optString("status"));
    }
}
