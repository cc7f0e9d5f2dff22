package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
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

/**
 * A page formats a measure through KSI's formatUnitNumber with the unit it names, as the Mach
 * twin (DaltaVoI18nModule.formatUnitNumber) takes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormatUnitNumberBridgeTest {

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
    }

    @Test
    public void aPageFormatsKilometres() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        SecurityHelper.setApplication(app);
        AppInfo.Builder info = new AppInfo.Builder();
        info.setApplication(app);
        info.setAppName("Sailor");
        MPGlobalConfig.getInstance().appInfo = info.build();
        MPKSIModule module = new MPKSIModule(new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));

        Map<String, Object> results = new HashMap<>();
        module.invoke("{\"name\":\"formatUnitNumber\",\"scope\":\"ksi.default\",\"protocol\":\"ksi\","
                        + "\"args\":{\"number\":12,\"unitCode\":\"kilometer\",\"unitStyle\":\"short\"}}",
                new MPJSCallBack("formatUnitNumber", null, results::put));
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject answer = JsonParser.parseString(String.valueOf(results.get("formatUnitNumber"))).getAsJsonObject();

        assertEquals(answer.toString(), 200, answer.get("statusCode").getAsInt());
        assertEquals(answer.toString(), "12 km", answer.getAsJsonObject("data").get("result").getAsString());
    }
}
