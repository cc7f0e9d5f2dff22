package com.sankuai.sailor.infra.contianer.knb.jshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SailorCameraPermissionTest {

    @Test
    public void theCameraOpensOnceTheUserGrantsItsPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // A web page (a fragment activity, as the KNB pages are) asks for the camera before the
        // user has granted anything.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<JSONObject> results = new CopyOnWriteArrayList<>();
        SailorOpenCameraJsHandler handler = new SailorOpenCameraJsHandler();
        handler.init(new JsBean("sailor.camera", "{\"devicePosition\":\"back\"}", "1"), new ActivityJsHost(page), results::add);
        handler.exec();

        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertTrue(results.isEmpty());
        // Only the system's permission question is up; the page has no answer yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] grants = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants);

        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TitansCameraActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertTrue(results.isEmpty());
    }
}
