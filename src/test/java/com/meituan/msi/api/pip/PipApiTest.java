/*
 * Checks that enterPictureInPicture fails while the package manager lacks the picture-in-picture
 * feature, and succeeds once the feature is set, putting the activity into that mode. Both calls
 * use the same activity and MsiCall, so failed is read right after each call.
 */
package com.meituan.msi.api.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PipApiTest {

    @Test
    public void thePageEntersPictureInPictureOnlyWhereTheDeviceHasIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiCall calls = new MsiCall();
        new PipApi().enterPictureInPicture(calls.from(MsiCall.container(null, activity, null)));
        // Robolectric's package manager starts without this system feature, so the first call
        // fails.
        assertTrue(calls.failed);

        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        new PipApi().enterPictureInPicture(calls.from(MsiCall.container(null, activity, null)));
        // Comparing to false rather than null proves the call answered, and answered with success.
        assertEquals(false, calls.failed);
        assertTrue(activity.isInPictureInPictureMode());
    }
}
