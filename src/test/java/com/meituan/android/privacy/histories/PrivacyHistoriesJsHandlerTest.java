/*
 * Checks that the JS handler created by name for privacy.getHistories replies with status fail and
 * error code 7. ServiceLoader2 is initialised before the factory creates the handler. The handler
 * then runs with a null host, and its reply lands in the collected list.
 */
package com.meituan.android.privacy.histories;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyHistoriesJsHandlerTest {

    @Test
    public void thePageIsToldThatNoHistoriesAreKept() throws Exception {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        List<JSONObject> results = new ArrayList<>();
        BaseJsHandler handler = JsHandlerFactory.create("privacy.getHistories");
        handler.init(new JsBean("privacy.getHistories", "{}", "1"), null, results::add);
        // The reply is read right after exec returns with no wait, so it must be sent
        // synchronously.
        handler.exec();

        JSONObject result = results.get(0);
        assertEquals("fail", result.getString("status"));
        assertEquals(7, result.getInt("errorCode"));
    }
}
