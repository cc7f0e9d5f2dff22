/*
 * Checks that a tap makes the button unclickable and that it becomes clickable again after exactly
 * one second of main-looper time.
 */
package com.meituan.android.internationalBase.widgets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressButtonTest {

    @Test
    public void aTapLocksTheButtonForOneSecond() {
        ProgressButton button = new ProgressButton(RuntimeEnvironment.getApplication(), null);
        button.setClickable(true);

        button.performClick();
        // Running pending main-looper tasks without advancing time shows that the button is locked
        // right after the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isClickable());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(button.isClickable());
        // 999 ms keeps it locked and one more millisecond releases it, pinning the delay at 1000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(button.isClickable());
    }
}
