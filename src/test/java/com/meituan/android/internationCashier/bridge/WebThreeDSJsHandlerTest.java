/*
 * Checks how the 3DS bridge handler hands stored 3DS parameters to the page of the activity it
 * runs in. Parameters are stored statically under a key, and intentAppendParamKey puts that key
 * into the intent that starts the activity, so the handler can find them through its host. After
 * onDestroy, the same handler's reply no longer includes them.
 */
package com.meituan.android.internationCashier.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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
public class WebThreeDSJsHandlerTest {

    @Test
    public void thePageGetsThe3dsParamsOfItsCashierUntilThePageIsGone() throws Exception {
        Intent intent = new Intent();
        // The key is attached before the activity is built, because Robolectric hands this intent
        // to the activity when it creates it.
        WebThreeDSJsHandler.intentAppendParamKey(intent, "order-9");
        WebThreeDSJsHandler.putThreedsParams("order-9", new JSONObject("{\"acs\":\"challenge\"}"));
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        List<JSONObject> results = new ArrayList<>();
        WebThreeDSJsHandler handler = new WebThreeDSJsHandler();
        handler.init(new JsBean("icpay.web3DS2", "{}", "1"), new ActivityJsHost(activity), results::add);

        handler.exec();
        JSONObject data = results.get(0).getJSONObject("callback_data");
        assertEquals("challenge", data.getJSONObject("threeds_params").getString("acs"));

        handler.onDestroy();
        handler.exec();
        assertFalse(results.get(1).getJSONObject("callback_data").has("threeds_params"));
    }
}
