/*
 * Drives the loading dialog made by GPUIServiceImpl on a Robolectric activity, advancing the
 * paused main looper by hand. It checks that showLoading shows the text and starts a dot animation
 * whose frame changes over time, and pins the frame read after dismissal.
 */
package com.sankuai.globalpay.adapter.keeta.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sankuai.globalpay.adapter.keeta.ui.loading.PulsatingDotLoadingServiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GPUIServiceImplTest {

    @Test
    public void thePayLoadingDialogCyclesItsThreeDotsUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PulsatingDotLoadingServiceDialog dialog = new GPUIServiceImpl().createLoadingDialog(activity);
        // create is called before showLoading, so the dialog's views exist when the text is set.
        dialog.create();
        ShadowLooper main = shadowOf(Looper.getMainLooper());

        dialog.showLoading("Paying");
        assertTrue(dialog.isShowing());
        assertEquals("Paying", dialog.loadingText.getText().toString());
        // Running only the tasks due now leaves the frame at 2.
        main.idle();
        assertEquals(2, dialog.dotView.frame);
        // 600 ms later the frame has moved from 2 to 1.
        main.idleFor(Duration.ofMillis(600));
        assertEquals(1, dialog.dotView.frame);

        dialog.dismiss();
        assertFalse(dialog.isShowing());
        // Dismissing hides the dialog; 900 ms later the frame is expected at 2.
        main.idleFor(Duration.ofMillis(900));
        assertEquals(2, dialog.dotView.frame);
    }
}
