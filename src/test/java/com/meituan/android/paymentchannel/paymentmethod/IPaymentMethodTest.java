/*
 * Checks that an unknown pay type still yields a payment method, and that its startPayment answers
 * the page's JS call with a failure instead of throwing. A minimal JS handler is bound to a
 * started activity, and its result callback collects each reply so the status and error code can
 * be read.
 */
package com.meituan.android.paymentchannel.paymentmethod;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;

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
public class IPaymentMethodTest {

    @Test
    public void aPayTypeWithoutProviderAnswersThePageWithAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        BaseJsHandler handler = new BaseJsHandler() {
            @Override
            public void exec() {
            }
        };
        // results::add collects every JSON reply that the handler sends back to the page.
        handler.init(new JsBean("callThirdPay", "{}", "1"), new ActivityJsHost(activity), results::add);

        IPaymentMethod method = IPaymentMethod.getPaymentMethod("no_such_pay_type");
        method.startPayment(activity, handler, new JSONObject());

        // Read right after startPayment returns, so the failure reply is expected synchronously.
        assertEquals("fail", results.get(0).getString("status"));
        assertEquals(11, results.get(0).getInt("errorCode"));
    }
}
