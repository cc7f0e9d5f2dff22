/*
 * Uses Robolectric's vibrator to check VibrateApi's durations and its refusal on a device without
 * a vibrator. A short "heavy" vibration must last 15 ms and a long one 400 ms. Once hasVibrator is
 * false, a long vibration must fail.
 */
package com.meituan.msi.api.vibrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VibrateApiTest {

    @Test
    public void shortAndLongVibrationsLastTheirTimesAndADeviceWithoutAMotorRefuses() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        // The container has no activity, so the API reaches the vibrator through the application
        // context set above.
        ContainerContext container = MsiCall.container(null, null, null);
        MsiCall calls = new MsiCall();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        VibrateShortParam heavy = new VibrateShortParam();
        heavy.type = "heavy";

        new VibrateApi().vibrateShort(heavy, calls.from(container));
        // getMilliseconds gives the most recently requested duration, so each assertion comes
        // right after its own call.
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        new VibrateApi().vibrateLong(calls.from(container));
        assertEquals(400, shadowOf(vibrator).getMilliseconds());

        // With hasVibrator false, the same long request that just succeeded is expected to fail.
        shadowOf(vibrator).setHasVibrator(false);
        new VibrateApi().vibrateLong(calls.from(container));
        assertTrue(calls.failed);
    }
}
