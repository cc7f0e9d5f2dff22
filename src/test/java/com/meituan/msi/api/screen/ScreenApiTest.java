/*
 * Drives ScreenApi against one Robolectric activity that the helpers share. brightness() reads the
 * reported value, setBrightness() sends a new one, and keepOn() builds the keep-screen-on
 * parameter. The tests check three things: the reported value follows the system setting scaled to
 * 0..1 until the page sets its own, an out-of-range value is refused without changing the window,
 * and keep-screen-on sets and clears the window flag.
 */
package com.meituan.msi.api.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.view.WindowManager;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenApiTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ContainerContext page = MsiCall.container(null, activity, null);
    private final MsiCall calls = new MsiCall();
    private final ScreenApi api = new ScreenApi();

    /**
     * The value comes from the data object of the recorder's latest reply, so it must be read
     * right after getScreenBrightness on the same recorder.
     */
    private float brightness() {
        api.getScreenBrightness(calls.from(page));
        return calls.reply.getAsJsonObject("data").get("value").getAsFloat();
    }

    private void setBrightness(float value) {
        ScreenBrightnessParam param = new ScreenBrightnessParam();
        param.value = value;
        api.setScreenBrightness(param, calls.from(page));
    }

    private static KeepScreenOnParam keepOn(boolean on) {
        KeepScreenOnParam param = new KeepScreenOnParam();
        param.keepScreenOn = on;
        return param;
    }

    @Test
    public void thePageFollowsTheSystemBrightnessUntilItSetsItsOwn() {
        // The system setting uses a 0-255 scale. The test writes 51 and expects 51 / 255 = 0.2
        // back while the page has set no brightness of its own.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        assertEquals(0.2f, brightness(), 0.001f);

        setBrightness(0.5f);
        assertEquals(0.5f, brightness(), 0.001f);
        // 1.5 is above the 0..1 range, so the call is expected to fail, and the window's
        // brightness must stay at the earlier 0.5.
        setBrightness(1.5f);
        assertTrue(calls.failed);
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void keepScreenOnSetsAndClearsTheWindowFlag() {
        api.setKeepScreenOn(keepOn(true), calls.from(page));
        // Masking the flags with FLAG_KEEP_SCREEN_ON isolates that one bit, so other window flags
        // cannot affect either comparison.
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        api.setKeepScreenOn(keepOn(false), calls.from(page));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
