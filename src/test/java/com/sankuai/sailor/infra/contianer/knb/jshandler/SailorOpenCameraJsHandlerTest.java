package com.sankuai.sailor.infra.contianer.knb.jshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.sankuai.sailor.infra.base.camera.CameraPreview;
import com.sankuai.sailor.infra.contianer.knb.camera.TitansCameraActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SailorOpenCameraJsHandlerTest {

    @Test
    public void thePageOpensTheCameraScreenAndLeavingItAnswersWithoutAPicture() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A phone with a back camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new CopyOnWriteArrayList<>();
        SailorOpenCameraJsHandler handler = new SailorOpenCameraJsHandler();
        handler.init(new JsBean("sailor.camera", "{\"devicePosition\":\"back\"}", "1"), new ActivityJsHost(page), results::add);
        handler.exec();

        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TitansCameraActivity.class.getName(), opened.intent.getComponent().getClassName());
        TitansCameraActivity camera = Robolectric.buildActivity(TitansCameraActivity.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The back camera's preview shows, with the shutter; the page asked for no camera switch.
        assertTrue(camera.previewContainer.getChildAt(0) instanceof CameraPreview);
        assertEquals(View.VISIBLE, camera.takePictureButton.getVisibility());
        assertEquals(View.GONE, camera.switchCameraButton.getVisibility());

        camera.backButton.performClick();
        assertTrue(camera.isFinishing());
        handler.onActivityResult(opened.requestCode, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(1, results.size());
        assertEquals("success", results.get(0).optString("status"));
        assertFalse(results.get(0).toString().contains("localId"));
    }
}
