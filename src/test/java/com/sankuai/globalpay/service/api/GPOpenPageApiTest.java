/*
 * Checks GPOpenPageApi.openPage in both outcomes, using one request whose container holds the
 * activity. With a pageMode it starts an intent whose action is the GPRecceActivity class name,
 * carries the url as an extra and replies code 200. Without pageMode it starts nothing and replies
 * code 400. Each call gets its own MsiCall so the two replies are read apart.
 */
package com.sankuai.globalpay.service.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.bean.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GPOpenPageApiTest {

    @Test
    public void aPageModeOpensThePayRecceScreenWithTheParamsAndNoneIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiRequest<Object> request = new ApiRequest<>();
        request.setContainerContext(MsiCall.container(null, activity, null));
        MsiCall calls = new MsiCall();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageMode", "modal");
        params.put("url", "recce://pay/wasai_finance_global_pay");

        new GPOpenPageApi().openPage(params, new a_2(null, request, calls));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sankuai.globalpay.service.activity.GPRecceActivity", started.getAction());
        assertEquals("recce://pay/wasai_finance_global_pay", started.getStringExtra("url"));
        assertEquals(200, calls.reply.getAsJsonObject("data").get("code").getAsInt());

        MsiCall refused = new MsiCall();
        params.remove("pageMode");
        new GPOpenPageApi().openPage(params, new a_2(null, request, refused));
        // getNextStartedActivity already removed the first intent at the earlier read, so null
        // here means the refused call started nothing new.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(400, refused.reply.getAsJsonObject("data").get("code").getAsInt());
    }
}
