package com.sankuai.sailor.baseadapter.knb.jshandler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.base.uploadImage.huaweiCloud.HuaweiUploadApi;
import com.sankuai.sailor.infra.base.uploadImage.huaweiCloud.HuaweiUploadResult;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;

/**
 * A web page uploads the picture its camera bridge gave it: the picture's local id carries the
 * page's scene token, the uploader reads it with the app's privacy token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraPictureUploadTest {

    @Test
    public void thePictureTheCameraGaveIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaselineState.ensureInitialized();
        ServiceLoader2.init(app, null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        RequestManager.apiCache.put(HuaweiUploadApi.class, Proxy.newProxyInstance(HuaweiUploadApi.class.getClassLoader(),
                new Class<?>[]{HuaweiUploadApi.class},
                (proxy, method, args) -> Observable.just(new HuaweiUploadResult(0, "ok", 4, 3, "https://img.example/p.jpg", ""))));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File picture = new File(activity.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        List<JSONObject> answers = new CopyOnWriteArrayList<>();

        BaseJsHandler camera = JsHandlerFactory.create("sailor.camera");
        camera.init(new JsBean("sailor.camera", "{\"sceneToken\":\"dj-page\"}", "1"), new ActivityJsHost(activity), answers::add);
        camera.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("pictureUri", picture.getAbsolutePath()));
        String localId = answers.get(0).getString("localId");

        BaseJsHandler upload = JsHandlerFactory.create("sailor.uploadFile");
        upload.init(new JsBean("sailor.uploadFile", new JSONObject().put("filePath", localId).put("sceneToken", "dj-page").toString(), "2"),
                new ActivityJsHost(activity), answers::add);
        upload.exec();
        for (int i = 0; i < 300 && answers.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(answers.toString(), "success", answers.get(1).getString("status"));
        assertEquals("https://img.example/p.jpg", answers.get(1).getString("url"));
    }
}
