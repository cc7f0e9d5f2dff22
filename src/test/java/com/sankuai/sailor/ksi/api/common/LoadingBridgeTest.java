package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A page that shows KSI's loading twice (two requests in flight) and then hides it is left with
 * no spinner over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingBridgeTest {

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
    }

    @Test
    public void hideLoadingAfterTwoShowsLeavesNoSpinner() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        SecurityHelper.setApplication(app);
        AppInfo.Builder info = new AppInfo.Builder();
        info.setApplication(app);
        info.setAppName("Sailor");
        MPGlobalConfig.getInstance().appInfo = info.build();
        MPKSIModule module = new MPKSIModule(new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));

        Map<String, Object> results = new HashMap<>();
        for (String call : new String[]{"showLoading", "showLoading", "hideLoading"}) {
            String key = call + results.size();
            module.invoke("{\"name\":\"" + call + "\",\"scope\":\"ksi.default\",\"protocol\":\"ksi\",\"args\":{}}",
                    new MPJSCallBack(call, null, (k, v) -> results.put(key, v)));
            for (int i = 0; i < 500 && !results.containsKey(key); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        assertEquals(String.valueOf(results), 3, results.size());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
