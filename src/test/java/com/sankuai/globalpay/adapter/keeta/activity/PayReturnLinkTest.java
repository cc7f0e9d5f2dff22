package com.sankuai.globalpay.adapter.keeta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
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
public class PayReturnLinkTest {

    @Test
    public void theWalletsReturnLinkHandsThePaymentResultToThePayPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        ServiceLoader2.init(app, null);
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(app);
        PackageInfo payMe = new PackageInfo();
        payMe.packageName = "hk.com.hsbc.paymefromhsbc";
        shadowOf(app.getPackageManager()).installPackage(payMe);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        BaseJsHandler handler = (BaseJsHandler) ServiceLoader2.load(FinanceJsHandler.class, "icpay.callThirdPay").get(0);
        handler.init(new JsBean("icpay.callThirdPay", "{\"pay_type\":\"paymepay\",\"data\":{\"institutionInfo\":"
                + "{\"action\":\"{\\\"url\\\":\\\"https://wallet.example/pay?id=P1\\\"}\"}}}", "1"),
                new ActivityJsHost(page), results::add);
        handler.exec();
        assertEquals("https://wallet.example/pay?id=P1", shadowOf(page).getNextStartedActivity().getDataString());

        // the wallet opens the app's pay return link when the payment ends
        Intent back = new Intent(Intent.ACTION_VIEW,
                Uri.parse("sailorpayment://cashier/redirect?callback_paytype=paymepay&status=success"));
        back.addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(RedirectActivity.class.getName(),
                app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, back).setup().get();

        assertEquals("success", results.get(0).getJSONObject("callback_data").getString("result"));
        assertTrue(redirect.isFinishing());
    }
}
