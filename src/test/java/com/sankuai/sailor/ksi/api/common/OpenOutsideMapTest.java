package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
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
 * A page's KSI openOutsideMap hands the place to Google Maps' navigation; the KSI context is the
 * application's, so the start takes a new task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenOutsideMapTest {

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
    }

    @Test
    public void aPageOpensGoogleMapsNavigation() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        SecurityHelper.setApplication(app);
        AppInfo.Builder info = new AppInfo.Builder();
        info.setApplication(app);
        info.setAppName("Sailor");
        MPGlobalConfig.getInstance().appInfo = info.build();
        MPKSIModule module = new MPKSIModule(new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));

        Map<String, Object> results = new HashMap<>();
        module.invoke("{\"name\":\"openOutsideMap\",\"scope\":\"ksi.default\",\"protocol\":\"ksi\",\"args\":"
                        + "{\"latitude\":24.71,\"longitude\":46.67,\"mode\":0,\"address\":\"Home\",\"type\":\"google\"}}",
                new MPJSCallBack("openOutsideMap", null, results::put));
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent maps = shadowOf(app).getNextStartedActivity();
        assertEquals(String.valueOf(results), "google.navigation:q=24.71,46.67&mode=d", String.valueOf(maps == null ? null : maps.getData()));
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }
}
