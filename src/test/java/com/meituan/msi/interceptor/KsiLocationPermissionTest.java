package com.meituan.msi.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.msi.MsiContext;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.machpro.AppInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.builtin.MPKSIModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KsiLocationPermissionTest {

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
    }

    @Test
    public void aPageAskingForTheLocationGetsItOnceTheUserGrantsIt() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BaselineState.ensureInitialized();
        SailorInit.registerEnvironment();
        SecurityHelper.setApplication(app);
        com.facebook.react.modules.storage.b.b(app);
        new I18nCompassTask().onExecute(app);
        MsiContext.setContext(app);
        AppInfo.Builder info = new AppInfo.Builder();
        info.setApplication(app);
        info.setAppName("Sailor");
        MPGlobalConfig.getInstance().appInfo = info.build();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> results = new ConcurrentHashMap<>();
        new MPKSIModule(new MPContext(page)).invoke("{\"name\":\"getLocation\",\"scope\":\"ksi.default\",\"protocol\":\"ksi\",\"args\":{}}",
                new MPJSCallBack("getLocation", null, results::put));
        android.app.Fragment asking = null;
        for (int i = 0; i < 500 && asking == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            asking = page.getFragmentManager().findFragmentByTag("privacy_permission_Locate.once");
        }
        assertTrue(results.isEmpty());

        // The user grants what the system asked.
        String[] asked = shadowOf(page).getNextStartedActivityForResult().intent
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(app).grantPermissions(asked);
        asking.onRequestPermissionsResult(0x5A17, asked, new int[asked.length]);
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String answer = String.valueOf(results.get("getLocation"));
        assertTrue(answer, answer.contains("locateStatus"));
        assertEquals(answer, -1, answer.indexOf("59995"));
    }
}
