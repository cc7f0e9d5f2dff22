/*
 * Exercises DefaultLoadingImpl and the DefaultLoadingDialog it shows. A message set before create
 * is dropped, create shows the dialog with a running spinner animator, and dismiss hides it and
 * stops the animator. The spinner's frame index lives in a static field of DefaultLoadingDialog,
 * so a later dialog starts its rotation where the previous one stopped.
 */
package com.sankuai.globalpay.service.container.neo.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultLoadingImplTest {

    @Test
    public void theLoadingDialogShowsItsMessageAndSpinsUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultLoadingImpl loading = new DefaultLoadingImpl();
        // With no dialog yet, the call must neither crash nor show anything.
        loading.setMessage("ignored before create");
        assertFalse(loading.isShowing());

        loading.create(activity);
        loading.setMessage("Paying");
        assertTrue(loading.isShowing());
        assertEquals("Paying", loading.dialog.messageView.getText().toString());
        assertTrue(loading.dialog.animator.isRunning());

        loading.dismiss();
        assertFalse(loading.isShowing());
        assertFalse(loading.dialog.animator.isRunning());
    }

    @Test
    public void aNewDialogResumesTheSpinAtTheStepTheLastOneReached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultLoadingImpl first = new DefaultLoadingImpl();
        first.create(activity);
        first.setMessage("");
        // An empty message shrinks the message text size to zero.
        assertEquals(0f, first.dialog.messageView.getTextSize(), 0f);
        int shown = DefaultLoadingDialog.frameIndex;
        // Advancing the main looper by 250 ms lets the spinner step at least once, so the index
        // must change.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        int reached = DefaultLoadingDialog.frameIndex;
        assertNotEquals(shown, reached);
        first.dismiss();

        DefaultLoadingImpl second = new DefaultLoadingImpl();
        second.create(activity);
        second.setMessage("Paying");
        // Twelve steps of 30 degrees make one turn; if the first dialog reached frame 14, the
        // second starts at 14 % 12 * 30 = 60 degrees.
        assertEquals(reached % 12 * 30f, second.dialog.spinnerView.getRotation(), 0f);
    }
}
