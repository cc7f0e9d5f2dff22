package com.sankuai.globalpay.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.android.recce.RecceInstance;
import com.meituan.android.recce.RecceInstanceManager;
import com.meituan.android.recce.context.RecceContext;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.task.PaySetUp;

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
public class GPReccePageBridgesTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

    @Test
    public void thePayPagesApisAndTheAsyncBridgesAnswerTheBundle() throws Exception {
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

        // the controller's CustomApiPackage answers by its names
        assertEquals("1", new String(context.bridgeHandler.syncInvokeBridge("raptor", "[{\"page\":\"pay\"},\"pay_time\",[1]]")));
        // and canIUse knows them
        assertEquals("{\"result\":true}", new String(context.bridgeHandler.syncInvokeBridge("canIUse", "[\"{\\\"schema\\\":\\\"lx\\\"}\"]")));
        // an asynchronous call answers through the bridge's callback
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        context.bridgeHandler.asyncInvokeBridge("closePage", "[]", result -> answers.add(new String(result)));
        assertEquals("close page success ", answers.poll(10, TimeUnit.SECONDS));
        assertTrue(page.isFinishing());
    }
}
