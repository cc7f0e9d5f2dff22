package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.MsiContext;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.titans.widget.MediaPickerActivity;
import com.sankuai.waimai.machpro.AppInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.builtin.MPKSIModule;

import java.io.ByteArrayInputStream;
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
public class ChooseImageUploadTest {

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
    }

    @Test
    public void aPickedPictureReachesTheUploaderAsALocalIdOfThePagesScene() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // What the launch sets up first: props, environment, compass.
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
        new MPKSIModule(new MPContext(page)).invoke("{\"name\":\"chooseImage\",\"scope\":\"ksi.default\",\"protocol\":\"ksi\","
                + "\"args\":{\"count\":1,\"sceneToken\":\"scene1\",\"signatureURL\":\"\",\"bucket\":\"b\",\"clientId\":\"c\"}}",
                new MPJSCallBack("chooseImage", null, results::put));
        Intent opened = null;
        for (int i = 0; i < 500 && opened == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(page).getNextStartedActivity();
        }

        // The user picks one picture in the system's chooser.
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, opened).setup().get();
        Uri picture = Uri.parse("content://media.example/images/1");
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture));
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The uploader took the picture (it read its size); with no signature URL it has no client
        // to send it with, so no key comes back.
        JsonObject photo = JsonParser.parseString(String.valueOf(results.get("chooseImage"))).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("photoInfos").get(0).getAsJsonObject();
        assertTrue(photo.toString(), photo.get("localId").getAsString().startsWith("knb-media://client?url="));
        assertTrue(photo.toString(), photo.get("localId").getAsString().endsWith("sceneToken=scene1"));
        assertTrue(photo.toString(), photo.get("width").getAsDouble() > 0);
        assertEquals("", photo.get("picKey").getAsString());
    }
}
