package com.meituan.android.internationCashier.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
import com.sankuai.globalpay.service.paymentchannel.activity.StartForResultActivity;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.provider.ProviderHub;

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
public class CallThirdPayJsHandlerTest {

    @Test
    public void aGooglePayCallOpensThePayChannelsResultPageWhichHandsThePageGooglePaysAnswerAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        ServiceLoader2.init(app, null);
        // The pay texts come from the i18n client, which reads the compass that the launch sets up.
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(app);
        // As on a device, a start of an activity that the manifest does not declare fails.
        shadowOf(app).checkActivities(true);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        BaseJsHandler handler = (BaseJsHandler) ServiceLoader2.load(FinanceJsHandler.class, "icpay.callThirdPay").get(0);
        handler.init(new JsBean("icpay.callThirdPay", "{\"pay_type\":\"googlepay\",\"data\":{}}", "1"),
                new ActivityJsHost(page), results::add);

        handler.exec();
        Intent started = shadowOf(page).getNextStartedActivity();
        StartForResultActivity resultPage = Robolectric.buildActivity(StartForResultActivity.class, started).setup().get();

        // Play services are missing here, so Google Pay answers that it cannot be used, and the
        // result page, with no sheet to wait for, leaves the pay page to the user again.
        assertEquals("toast", results.get(0).getJSONObject("callback_data").getString("result"));
        assertTrue(resultPage.isFinishing());
    }
}
