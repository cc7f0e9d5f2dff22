package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.MsiContext;
import com.sankuai.waimai.machpro.AppInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.builtin.MPKSIModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SLStorageBridgeTest {

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
    }

    private static JsonObject call(MPKSIModule module, String name, String args) throws InterruptedException {
        Map<String, Object> results = new HashMap<>();
        module.invoke("{\"name\":\"" + name + "\",\"scope\":\"ksi.default\",\"protocol\":\"ksi\",\"args\":" + args + "}",
                new MPJSCallBack(name, null, results::put));
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return JsonParser.parseString(String.valueOf(results.get(name))).getAsJsonObject();
    }

    @Test
    public void aPageRemovesAStoredKeyThroughTheBridge() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        SecurityHelper.setApplication(app);
        AppInfo.Builder info = new AppInfo.Builder();
        info.setApplication(app);
        info.setAppName("Sailor");
        MPGlobalConfig.getInstance().appInfo = info.build();
        MPKSIModule module = new MPKSIModule(new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));
        String key = "{\"key\":\"city\",\"channel\":\"channel_sailor_common\"";
        call(module, "setStorageWithChannel", key + ",\"value\":\"Riyadh\"}");

        JsonObject removed = call(module, "removeStorage", key + "}");
        JsonElement left = call(module, "getStorageWithChannel", key + "}").get("data");

        assertEquals(removed.toString(), 200, removed.get("statusCode").getAsInt());
        assertTrue(left.toString(), left.isJsonNull() || !left.toString().contains("Riyadh"));
    }
}
