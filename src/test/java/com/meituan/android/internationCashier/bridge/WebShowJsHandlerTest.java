/*
 * Verifies that the handler registered under "icpay.webShow" replies success when its host has an
 * activity, and replies with error code 11 when the host has none. The handler is not built
 * directly but fetched from ServiceLoader2 by interface and key, so the loader is initialised with
 * the application first. Each call gets its own handler instance and callback id, while both share
 * one reply list, so replies are read by index in call order.
 */
package com.meituan.android.internationCashier.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebShowJsHandlerTest {

    @Test
    public void theCashierPageIsToldItIsShownOnlyWhenItHasAnActivity() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        List<JSONObject> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseJsHandler shown = (BaseJsHandler) ServiceLoader2.load(FinanceJsHandler.class, "icpay.webShow").get(0);
        shown.init(new JsBean("icpay.webShow", "{}", "1"), new ActivityJsHost(activity), results::add);
        shown.exec();
        assertEquals("success", results.get(0).optString("status"));

        // A second instance is loaded rather than reusing the first, so the no-activity case
        // starts from a fresh handler.
        BaseJsHandler noPage = (BaseJsHandler) ServiceLoader2.load(FinanceJsHandler.class, "icpay.webShow").get(0);
        noPage.init(new JsBean("icpay.webShow", "{}", "2"), new ActivityJsHost(null), results::add);
        noPage.exec();
        assertEquals(11, results.get(1).optInt("errorCode"));
    }
}
