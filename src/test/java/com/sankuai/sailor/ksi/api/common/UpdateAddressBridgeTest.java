package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.msi.MsiContext;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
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
 * A page updates the user's chosen address through KSI's updateAddress, which takes the update
 * only for the chosen address's own id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateAddressBridgeTest {

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
        LocationAddressManager.instance = null;
    }

    @Test
    public void aPageUpdatesTheChosenAddressByItsId() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        SecurityHelper.setApplication(app);
        AppInfo.Builder info = new AppInfo.Builder();
        info.setApplication(app);
        info.setAppName("Sailor");
        MPGlobalConfig.getInstance().appInfo = info.build();
        Map<String, Object> chosen = new HashMap<>();
        chosen.put("addressId", 123);
        chosen.put("latitude", "24.71");
        chosen.put("longitude", "46.67");
        chosen.put("addressName", "Home");
        LocationAddressManager.getInstance().saveAddressInfo(SimpleAddressInfo.toSimpleAddressInfo(3, chosen));
        MPKSIModule module = new MPKSIModule(new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));

        Map<String, Object> results = new HashMap<>();
        module.invoke("{\"name\":\"updateAddress\",\"scope\":\"ksi.default\",\"protocol\":\"ksi\",\"args\":"
                        + "{\"addressId\":123,\"latitude\":\"24.71\",\"longitude\":\"46.67\",\"addressName\":\"Office\"}}",
                new MPJSCallBack("updateAddress", null, results::put));
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(String.valueOf(results), "Office", LocationAddressManager.getInstance().getUserAddressInfo().addressName);
    }
}
