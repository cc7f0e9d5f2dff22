/*
 * Checks SailorPermission's answers for two scenes, using the singleton from its holder after
 * SailorInit has set up the environment and the app. A "Camera" scene is expected to give the
 * privacy guard's DENIED until the camera permission is granted through the Robolectric shadow,
 * then GRANTED. A "Storage.read" scene is expected to answer -6 while only one media permission is
 * granted and 2 once both image and video permissions are granted.
 */
package com.sankuai.sailor.baseadapter.commons.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.sankuai.sailor.SailorInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SailorPermissionTest {
    /**
     * The instance comes from a static holder, so it is one object shared by every test in the
     * JVM.
     */
    private final SailorPermission permission = SailorPermission.SailorPermissionHolder.instance;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The environment is registered before initialize, the same order the other tests use.
        SailorInit.registerEnvironment();
        SailorInit.initialize(app);
    }

    @Test
    public void otherScenesAreAnsweredByThePrivacyGuard() {
        // No camera grant exists yet, so checkPermission is expected to give DENIED.
        assertEquals(PermissionGuard.DENIED, permission.checkPermission(app, "Camera", "sailor"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // After the shadow grants the camera permission, getPermissionStatus for the same scene is
        // expected to give GRANTED.
        assertEquals(PermissionGuard.GRANTED, permission.getPermissionStatus(app, "Camera", "sailor"));
    }

    @Test
    public void storageScenesOnAndroid13AskForBothMediaPermissions() {
        // The old storage permission no longer counts; one media permission is not enough.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(-6, permission.checkPermission(app, "Storage.read", "sailor"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // Adding READ_MEDIA_VIDEO completes the pair, and the answer changes from -6 to 2.
        assertEquals(2, permission.checkPermission(app, "Storage.read", "sailor"));
    }
}
