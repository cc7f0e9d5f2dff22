/*
 * Checks that ForegroundTracker, once registered for activity lifecycle callbacks, keeps the
 * shared AppStateManager in the foreground while at least one activity is still started. Two
 * activities are set up, then stopped one at a time, and only the second stop flips the state to
 * background.
 */
package com.meituan.android.mrn.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.mrn.utils.AppStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForegroundTrackerTest {

    @Test
    public void theAppIsInTheForegroundWhileOneOfItsPagesIsStarted() {
        // The tracker is registered before either activity is set up, so it sees both start events
        // and can count them down as each one stops.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ForegroundTracker());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(AppStateManager.getInstance().isForeground());

        first.stop();
        assertTrue(AppStateManager.getInstance().isForeground());
        second.stop();
        assertFalse(AppStateManager.getInstance().isForeground());
    }
}
