package com.sankuai.globalpay.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.msi.bean.ApiCallback;
import com.sankuai.globalpay.launcher.IdResources;
import com.sankuai.globalpay.launcher.msi.SubmitPay;
import com.sankuai.globalpay.service.container.neo.framework.container.NeoFragment;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.config.NeoConfig;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;
import com.sankuai.sailor.task.PaySetUp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class CashierLaunchTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

    @Test
    public void theOrdersPayCallOpensTheCashierPageForTheTrade() throws Exception {
        // the launch's retrofit task registers the call factory that the pay requests go through
        ServiceRegistry.init(RuntimeEnvironment.getApplication(), new NetFactoryImpl());
        final FragmentActivity order = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeNumber", "T20261225001");
        params.put("payToken", "tok-1");
        params.put("merchantId", "m-1");
        new SubmitPay().submitPay(params, new ApiCallback(null, null, null) {
            @Override
            public Activity getActivity() {
                return order;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });

        Intent started = shadowOf(order).getNextStartedActivity();
        assertEquals(MTICashierLauncherActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(started, 0).activityInfo.name);
        MTICashierLauncherActivity cashier = Robolectric.buildActivity(MTICashierLauncherActivity.class, started)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = cashier.getSupportFragmentManager().findFragmentById(IdResources.content);
        assertTrue(page instanceof NeoFragment);
        NeoConfig config = ((NeoFragment) page).container.getPageConfig();
        assertEquals("recce://pay/wasai_globalpay_standard_cashier", config.getUrl());
        assertTrue(config.getBusinessParams().contains("\"tradeNo\":\"T20261225001\""));

        // the page asks for the cashier's decision at once; its failure is kept for the page
        NeoFrameworkContext context = (NeoFrameworkContext) ((NeoFragment) page).container.getContext();
        Object decision = null;
        for (int i = 0; i < 50 && decision == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            decision = context.getFrameworkContainer().get("nsf_response_data_/forex/cashier-v3/decision");
        }
        assertEquals(502, ((JsonObject) decision).get("code").getAsInt());
    }
}
