/*
 * Shows a countdown banner, then runs the main looper past its duration to check that the banner
 * hides itself. The banner is first added to a FrameLayout parent so that it gets layout params,
 * because the final assertion reads their height as zero.
 */
package com.sankuai.sailor.oversea.im.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownBannerPluginTest {

    @Test
    public void theBannerCountsDownTheRemainingTimeAndHidesWhenItRunsOut() {
        CountdownBannerPlugin banner = new CountdownBannerPlugin(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(banner);
        assertEquals(View.GONE, banner.getVisibility());

        // 3723000 ms is 1 h 2 min 3 s, which is displayed as 01:02:03.
        banner.show(3723000L, "Courier is waiting");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Courier is waiting", banner.hintTextView.getText().toString());
        assertEquals("01:02:03", banner.timerTextView.getText().toString());

        // Idling one second past the duration runs every posted tick, including the one that finds
        // no time left.
        ShadowLooper.idleMainLooper(3723000L + 1000L, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getLayoutParams().height);
    }
}
