/*
 * Loads the bridge delegate registered under "knb-web-bridge-delegate" through the service loader
 * and checks that it builds handlers by method name. A known name yields a handler that answers on
 * the given page's activity; an unknown name yields null.
 */
package com.dianping.titans.js.jshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.dianping.titans.js.JsBean;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.titans.protocol.context.ActivityWebPage;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate;

import org.json.JSONObject;
import org.junit.Before;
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
public class DelegateHandlerFactoryTest {

    private IKnbWebBridgeDelegate delegate;

    @Before
    public void findTheDelegate() {
        // The loader must be initialized with the application before load can find the delegate,
        // and the first match is used.
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        delegate = ServiceLoader2.load(IKnbWebBridgeDelegate.class, "knb-web-bridge-delegate").get(0);
    }

    @Test
    public void aTitansPageCallRunsTheKnbHandlerOfTheSameMethodOnThePagesActivity() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Robolectric shadow switches the activity's accessibility manager on, so the handler
        // should report enabled as true.
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        List<JSONObject> answers = new ArrayList<>();

        AbsJsHandler handler = delegate.createJsHandler("getAccessibilityStatus");
        // The page wraps the activity, and answers::add collects every reply the handler sends.
        handler.init(new JsBean("getAccessibilityStatus", "{}", "1"), new ActivityWebPage(activity), answers::add);
        handler.exec();

        assertEquals("success", answers.get(0).optString("status"));
        assertEquals(true, answers.get(0).optBoolean("enabled"));
    }

    @Test
    public void aMethodWithoutAKnbHandlerGetsNoDelegate() {
        // No handler exists for this name, so no delegate handler is built.
        assertNull(delegate.createJsHandler("noSuchBridgeMethod"));
    }
}
