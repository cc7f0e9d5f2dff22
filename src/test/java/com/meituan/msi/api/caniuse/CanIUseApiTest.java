package com.meituan.msi.api.caniuse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.bean.ApiRequest;
import com.meituan.msi.bean.ContainerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CanIUseApiTest {

    private static boolean canIUse(ApiPortal portal, String scope, String schema) {
        String call = "{\"name\":\"canIUse\",\"args\":{\"scope\":\"" + scope + "\",\"schema\":\"" + schema + "\"}}";
        JsonObject reply = JsonParser.parseString(portal.invokeSync(new ApiRequest.Builder().setApiName(call).build())).getAsJsonObject();
        return reply.getAsJsonObject("data").get("result").getAsBoolean();
    }

    @Test
    public void aPageAskingForAKsiApiHearsWhetherItsScopeHasIt() {
        com.meituan.msi.MsiContext.setContext(RuntimeEnvironment.getApplication());
        ApiPortal portal = new ApiPortal.Builder()
                .setContainerInfoProvider(() -> new ContainerInfo("1", "prod", "shop"))
                .prepare()
                .build();

        assertTrue(canIUse(portal, "ksi.default", "showToast"));
        assertFalse(canIUse(portal, "ksi.default", "noSuchApi"));
    }
}
