/*
 * Checks that capturing the screen writes a nonempty PNG and answers with a URL for it. The
 * activity's decor view is laid out at 320 by 480 so there is something of real size to draw. The
 * main looper is run so the capture can finish. The returned tempFilePath is then resolved back to
 * a file through the container's file provider.
 */
package com.meituan.msi.api.capturescreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureScreenApiTest {

    @Test
    public void thePageIsSavedAsATemporaryPng() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        activity.getWindow().getDecorView().layout(0, 0, 320, 480);
        MsiCall calls = new MsiCall();

        new CaptureScreenApi().captureScreen(new CaptureScreenParam(), calls.from(MsiCall.container(null, activity, null)));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(calls.failed);
        String url = calls.reply.getAsJsonObject("data").get("tempFilePath").getAsString();
        // Resolves through a new container, and the file must still be found there.
        assertTrue(new File(calls.from(MsiCall.container(null, activity, null)).getFileProvider().resolvePath(url)).length() > 0);
    }
}
