package com.meituan.android.neohybrid.app.base.bridge.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.framework.context.NeoContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenPageBridgeCommandTest {

    @Test
    public void thePageBridgeOpensTheUrlInsideTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NeoContext context = new NeoContext(activity);
        OpenPageBridgeCommand bridge = new OpenPageBridgeCommand();

        assertEquals(404, bridge.invoke(context, new JsonObject(), null).get("code").getAsInt());
        assertNull(shadowOf(activity).getNextStartedActivity());

        JsonObject request = new JsonObject();
        request.addProperty("url", "app://page/order/list");
        assertEquals(200, bridge.invoke(context, request, null).get("code").getAsInt());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("app://page/order/list", started.getDataString());
        assertEquals(activity.getPackageName(), started.getPackage());
    }
}
