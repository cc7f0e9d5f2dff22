/*
 * Sends status bar styles to StatusBarApi for one Robolectric activity and reads the
 * light-status-bars bit from the decor view's insets controller. "black" must set the bit, "white"
 * must clear it, and a null parameter must fail.
 */
package com.meituan.msi.api.systemui.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.WindowInsetsController;

import com.meituan.msi.MsiCall;
import com.meituan.msi.bean.ApiCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusBarApiTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StatusBarApi api = new StatusBarApi();
    private final MsiCall answers = new MsiCall();

    private ApiCallback callback() {
        return answers.from(MsiCall.container(null, activity, null));
    }

    private static StatusBarStyleParam style(String style) {
        StatusBarStyleParam param = new StatusBarStyleParam();
        param.style = style;
        return param;
    }

    /**
     * Masking the appearance with APPEARANCE_LIGHT_STATUS_BARS leaves either that bit or 0.
     */
    private int lightStatusBar() {
        return activity.getWindow().getDecorView().getWindowInsetsController().getSystemBarsAppearance()
                & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
    }

    @Test
    public void blackGivesTheStatusBarDarkContentAndAnyOtherStyleLightContent() {
        // APPEARANCE_LIGHT_STATUS_BARS gives dark status bar content, so "black" is expected to
        // set it without failing.
        api.setStatusBarStyle(style("black"), callback());
        assertFalse(answers.failed);
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, lightStatusBar());

        // After "black", "white" is expected to clear the same bit back to 0.
        api.setStatusBarStyle(style("white"), callback());
        assertFalse(answers.failed);
        assertEquals(0, lightStatusBar());
    }

    @Test
    public void noStyleIsRefused() {
        // A null parameter is passed on purpose, and the API is expected to report a failure.
        api.setStatusBarStyle(null, callback());
        assertTrue(answers.failed);
    }
}
