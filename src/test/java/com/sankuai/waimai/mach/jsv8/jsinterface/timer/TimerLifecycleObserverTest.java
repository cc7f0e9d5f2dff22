/*
 * Checks how the timer observer detaches itself from the shared lifecycle dispatcher singleton.
 * When its activity is destroyed through the dispatcher, the observer leaves both the app list and
 * the activity's list. When its destroy callback runs on another thread, the app-list removal is
 * deferred to the main looper and happens only once that looper is idled.
 */
package com.sankuai.waimai.mach.jsv8.jsinterface.timer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sankuai.waimai.mach.lifecycle.LifecycleDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerLifecycleObserverTest {

    @Test
    public void aTimerStopsFollowingTheAppOnceItsActivityIsDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        LifecycleDispatcher dispatcher = LifecycleDispatcher.getInstance();
        TimerLifecycleObserver observer = new TimerLifecycleObserver();
        dispatcher.addAppListener(observer);
        dispatcher.addActivityListener(activity, observer);

        dispatcher.onActivityDestroyed(activity);

        assertFalse(dispatcher.appListeners.contains(observer));
        // The dispatcher may drop the activity's entry entirely or keep an empty list, and both
        // cases count as detached.
        assertTrue(dispatcher.getActivityListeners(activity) == null
                || dispatcher.getActivityListeners(activity).isEmpty());
    }

    @Test
    public void destroyedOffTheMainThreadLeavesTheAppListenersOnTheMainThread() throws InterruptedException {
        TimerLifecycleObserver observer = new TimerLifecycleObserver();
        LifecycleDispatcher dispatcher = LifecycleDispatcher.getInstance();
        dispatcher.addAppListener(observer);

        // Calls the callback directly on a worker thread, bypassing the dispatcher, so that the
        // off-main-thread path is taken.
        Thread worker = new Thread(observer::onActivityDestroyed);
        worker.start();
        worker.join();
        assertTrue(dispatcher.appListeners.contains(observer));

        // Running the work posted to the main looper is what completes the removal.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dispatcher.appListeners.contains(observer));
    }
}
