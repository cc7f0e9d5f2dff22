/*
 * Checks that the web event report bridge handler accepts a debug event from a page and answers
 * through its callback. The handler is wired with init before exec: init gets the call name, the
 * JSON arguments and a callback id, a host wrapping a real Robolectric activity, and a sink that
 * collects every JSON reply.
 */
package com.meituan.android.internationCashier.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebEventReportJsHandlerTest {

    @Test
    public void thePagesDebugEventWithItsUrlHostIsTaken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        WebEventReportJsHandler handler = new WebEventReportJsHandler();
        handler.init(new JsBean("icpay.webEventReport",
                "{\"event\":\"debug\",\"data\":{\"urlHost\":\"https://pay.test\"}}", "1"),
                new ActivityJsHost(activity), results::add);

        handler.exec();
        // The first collected reply must carry status "success" for a debug event whose data holds
        // a urlHost.
        assertEquals("success", results.get(0).optString("status"));
    }
}
