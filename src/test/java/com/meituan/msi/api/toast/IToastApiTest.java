/*
 * Shows a toast through IToastApi from an activity and checks its text and length. It then hides
 * the toast through the same API and checks that the exact toast that was shown is now cancelled.
 */
package com.meituan.msi.api.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IToastApiTest {

    @Test
    public void aLongToastShowsUntilThePageHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiCall calls = new MsiCall();
        IToastApi api = new IToastApi();
        ShowToastParam param = new ShowToastParam();
        param.title = "Order placed";
        // A duration of 3000 ms is expected to map to Toast.LENGTH_LONG, as the assertion below
        // checks.
        param.duration = 3000;

        api.showToast(param, calls.from(MsiCall.container(null, activity, null)));
        // The shown toast is kept so that the cancel check after hideToast applies to this same
        // object.
        Toast shown = ShadowToast.getLatestToast();
        assertEquals("Order placed", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, shown.getDuration());

        api.hideToast(calls.from(MsiCall.container(null, activity, null)));
        assertTrue(shadowOf(shown).isCancelled());
    }
}
