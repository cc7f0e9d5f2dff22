/*
 * Runs getSystemInfoSync on a 360x640 dp xxhdpi screen. It checks that sizes come back in dp, that
 * pixelRatio equals the density, and that the version comes from the package manager.
 */
package com.meituan.msi.api.systeminfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class SystemInfoApiTest {

    @Test
    public void theScreenIsGivenInDpWithTheAppVersion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The version name is written into Robolectric's package info for this package, so the
        // response's version must match it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "8.2.1";

        SystemInfoResponse info = new SystemInfoApi().getSystemInfoSync(new MsiCall().from(MsiCall.container(null, activity, null)));
        assertEquals(3f, info.pixelRatio, 0f);
        assertEquals(360, info.screenWidth);
        assertEquals(640, info.screenHeight);
        assertEquals("8.2.1", info.version);
        assertEquals("android", info.platform);
    }
}
