package com.sankuai.globalpay.paymentchannel.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BenefitPayCancelTest {

    @Test
    public void aBenefitPayCallOpensTheBenefitAppAndACancelThereReachesThePayPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        ServiceLoader2.init(app, null);
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(app);
        PackageInfo benefitApp = new PackageInfo();
        benefitApp.packageName = "mobi.ixtevan.benefit";
        shadowOf(app.getPackageManager()).installPackage(benefitApp);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        BaseJsHandler handler = (BaseJsHandler) ServiceLoader2.load(FinanceJsHandler.class, "icpay.callThirdPay").get(0);
        handler.init(new JsBean("icpay.callThirdPay", "{\"pay_type\":\"benefitpay\",\"data\":{\"AppId\":\"A1\","
                + "\"referenceId\":\"R1\",\"merchantId\":\"M1\",\"amount\":\"2.500\",\"countryCode\":\"BH\","
                + "\"currencyCode\":\"048\",\"merchantCategoryCode\":\"5812\",\"merchantName\":\"Shop\","
                + "\"merchantCity\":\"Manama\"}}", "1"), new ActivityJsHost(page), results::add);

        handler.exec();
        Intent started = shadowOf(page).getNextStartedActivity();
        StartForResultActivity resultPage = Robolectric.buildActivity(StartForResultActivity.class, started).setup().get();
        // The result page's Benefit button sends the payment to the Benefit app.
        ShadowActivity.IntentForResult toBenefit = shadowOf(resultPage).getNextStartedActivityForResult();
        assertEquals(238, toBenefit.requestCode);
        assertEquals("mobi.ixtevan.benefit", toBenefit.intent.getComponent().getPackageName());
        shadowOf(resultPage).receiveResult(toBenefit.intent, Activity.RESULT_CANCELED, null);

        assertEquals("cancel", results.get(0).getJSONObject("callback_data").getString("result"));
        assertTrue(resultPage.isFinishing());
    }
}
