package com.meituan.android.paymentchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paymentchannel.paymentmethod.PixPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedirectActivityTest {
    private static final String CALLBACK = "app://pay/callback?callback_paytype=pix&order=7";

    @Before
    public void setUp() {
        // The app sets its environment up at start; the redirect reads the user type from it.
        BaselineState.ensureInitialized();
    }

    private static BaseJsHandler handler(Activity activity, List<JSONObject> results) {
        BaseJsHandler handler = new BaseJsHandler() {
            @Override
            public void exec() {
            }
        };
        handler.init(new JsBean("callThirdPay", "{}", "1"), new ActivityJsHost(activity), results::add);
        return handler;
    }

    private static ActivityController<RedirectActivity> returnFromBank() {
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(CALLBACK));
        return Robolectric.buildActivity(RedirectActivity.class, back).create();
    }

    @Test
    public void theBankAppsReturnReachesTheWaitingPixPayment() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        JSONObject params = new JSONObject().put("appLink", "https://bank.example/pay?id=7");
        new PixPaymentMethod().startPayment(page, handler(page, results), params);
        assertTrue(RedirectActivity.paymentMethods.containsKey("pix"));

        ActivityController<RedirectActivity> redirect = returnFromBank();

        JSONObject callback = results.get(0).getJSONObject("callback_data");
        assertEquals(CALLBACK, callback.getJSONObject("response").getString("callback_url"));
        assertFalse(RedirectActivity.paymentMethods.containsKey("pix"));
        assertTrue(redirect.get().isFinishing());
    }

    @Test
    public void theReturnAlsoReachesAPixPaymentOfTheGlobalPayChannels() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        JSONObject params = new JSONObject().put("appLink", "https://bank.example/pay?id=7");
        new com.sankuai.globalpay.paymentchannel.pix.PixPaymentMethod()
                .startPayment(page, handler(page, results), params);

        returnFromBank();

        JSONObject callback = results.get(0).getJSONObject("callback_data");
        assertEquals(CALLBACK, callback.getJSONObject("response").getString("callback_url"));
        assertFalse(AbstractPaymentMethod.registry.containsKey("pix"));
    }
}
