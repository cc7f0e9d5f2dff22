package com.meituan.android.neohybrid.app.base.bridge.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.app.base.view.DefaultLoadingImpl;
import com.meituan.android.neohybrid.framework.context.NeoContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingBridgeCommandTest {

    private static JsonObject request(String action, String text) {
        JsonObject request = new JsonObject();
        if (action != null) {
            request.addProperty("loading_action", action);
        }
        request.addProperty("loading_text", text);
        return request;
    }

    @Test
    public void thePageShowsAndHidesItsLoadingDialogThroughTheBridge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NeoContext context = new NeoContext(activity);
        LoadingBridgeCommand bridge = new LoadingBridgeCommand();
        String key = LoadingBridgeCommand.DIALOG_TAG + "_loading_default";

        assertEquals(403, bridge.invoke(context, request(null, "Paying"), null).get("code").getAsInt());
        assertFalse(context.getContainerStore().containsKey(key));

        assertEquals(200, bridge.invoke(context, request("show", "Paying"), null).get("code").getAsInt());
        DefaultLoadingImpl loading = (DefaultLoadingImpl) context.getContainerStore().get(key);
        assertTrue(loading.isShowing());
        assertEquals("Paying", loading.dialog.loadingTextView.getText().toString());

        assertEquals(200, bridge.invoke(context, request("hidden", ""), null).get("code").getAsInt());
        assertFalse(loading.isShowing());
        assertFalse(context.getContainerStore().containsKey(key));
    }
}
