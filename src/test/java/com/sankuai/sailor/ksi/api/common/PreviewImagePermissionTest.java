package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewImagePermissionTest {

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
    }

    @Test
    public void aPageIsToldOfTheRefusedStorageOnlyOnceTheUserHasAnswered() throws InterruptedException {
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
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> answers = new CopyOnWriteArrayList<>();
        new MPKSIModule(new MPContext(page)).invoke("{\"name\":\"previewImage\",\"scope\":\"ksi.default\",\"protocol\":\"ksi\","
                + "\"args\":{\"urls\":[\"/sdcard/DCIM/a.jpg\"],\"sceneToken\":\"scene1\"}}",
                new MPJSCallBack("previewImage", null, (name, answer) -> answers.add(answer)));
        ShadowActivity.PermissionsRequest asked = null;
        for (int i = 0; i < 500 && asked == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            asked = shadowOf(page).getLastRequestedPermission();
        }
        assertTrue(String.valueOf(answers), answers.isEmpty());

        // The user refuses the storage.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, answers.size());
        assertTrue(String.valueOf(answers.get(0)), String.valueOf(answers.get(0)).contains("\"errno\":59995"));
    }
}
