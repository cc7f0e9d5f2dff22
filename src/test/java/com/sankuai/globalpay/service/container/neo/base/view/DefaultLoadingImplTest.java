package com.sankuai.globalpay.service.container.neo.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultLoadingImplTest {

    @Test
    public void theLoadingDialogShowsItsMessageAndSpinsUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultLoadingImpl loading = new DefaultLoadingImpl();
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
}
