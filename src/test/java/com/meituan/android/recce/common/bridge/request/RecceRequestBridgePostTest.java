package com.meituan.android.recce.common.bridge.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.android.recce.RecceInstance;
import com.meituan.android.recce.RecceInstanceManager;
import com.meituan.android.recce.context.RecceContext;
import com.sankuai.globalpay.service.activity.GPRecceActivity;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.task.PaySetUp;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class RecceRequestBridgePostTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

    @Test
    public void aPagesRequestWithMethodOneGoesOutAsPost() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("url", "recce://pay/wasai_finance_global_pay");
        GPRecceActivity.start(caller, bundle);
        GPRecceActivity page = Robolectric.buildActivity(GPRecceActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecceContext context = null;
        for (RecceInstance instance : RecceInstanceManager.getInstance().instanceMap.values()) {
            if (instance.activity == page) {
                context = instance.recceContext;
            }
        }
        // what reaches the network: the request's method and address
        final BlockingQueue<String> sent = new ArrayBlockingQueue<>(2);
        Interceptor recorder = new Interceptor() {
            @Override
            public c intercept(Interceptor.Chain chain) throws IOException {
                sent.add(chain.request().method() + " " + chain.request().url());
                throw new IOException("no server");
            }
        };
        List interceptors = RequestClient.SingletonHolder.instance.client.interceptors;
        interceptors.add(0, recorder);
        try {
            // url, params, headers, config, method (1: POST)
            context.bridgeHandler.asyncInvokeBridge("Request",
                    "[\"/api/pay/submit\", {\"order\":\"7\"}, {}, null, 1]", result -> { });
            assertEquals("POST https://pay.example/api/pay/submit", sent.poll(10, TimeUnit.SECONDS));
        } finally {
            interceptors.remove(recorder);
        }
    }
}
