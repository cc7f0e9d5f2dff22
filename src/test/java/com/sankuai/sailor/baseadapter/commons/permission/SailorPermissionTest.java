package com.sankuai.sailor.baseadapter.commons.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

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
    private final SailorPermission permission = SailorPermission.SailorPermissionHolder.instance;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SailorInit.registerEnvironment();
        SailorInit.initialize(app);
    }

    @Test
    public void otherScenesAreAnsweredByThePrivacyGuard() {
        assertEquals(PermissionGuard.DENIED, permission.checkPermission(app, "Camera", "sailor"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(PermissionGuard.GRANTED, permission.getPermissionStatus(app, "Camera", "sailor"));
    }

    @Test
    public void storageScenesOnAndroid13NeedNoMediaPermissionInTheSailorApp() {
        // The consumer app ("Sailor") skips the check of both media permissions; neither is granted.
        assertEquals(PackageManager.PERMISSION_DENIED, app.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES));
        assertEquals(2, permission.checkPermission(app, "Storage.read", "sailor"));
    }
}
