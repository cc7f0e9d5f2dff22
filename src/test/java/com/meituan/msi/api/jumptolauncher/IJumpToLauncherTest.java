/*
 * Checks that jumpToLauncher sends the app to the background by starting a home-screen intent from
 * the container's activity. Robolectric records the activities started from an activity, so the
 * test takes the next one and checks it for ACTION_MAIN with CATEGORY_HOME.
 */
package com.meituan.msi.api.jumptolauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IJumpToLauncherTest {

    @Test
    public void theAppGoesToTheBackgroundByOpeningTheHomeScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiCall calls = new MsiCall();

        new IJumpToLauncher().jumpToLauncher(calls.from(MsiCall.container(null, activity, null)));

        assertFalse(calls.failed);
        // getNextStartedActivity gives the intent started from this activity; null would mean
        // nothing was started, and the next line would throw.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
