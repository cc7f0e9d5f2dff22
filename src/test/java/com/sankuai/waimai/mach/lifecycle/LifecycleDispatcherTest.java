/*
 * Drives a Robolectric activity through its lifecycle and checks that a fresh dispatcher forwards
 * each callback once to the listeners registered for that activity. Forwarding stops once the
 * listener is removed. A recording listener keeps the event names in order, so the test can
 * compare both the count and the sequence.
 */
package com.sankuai.waimai.mach.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifecycleDispatcherTest {

    /**
     * Appends each callback's name to events in the order it arrives.
     */
    private static final class RecordingListener implements ActivityListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onActivityCreated() {
            events.add("created");
        }

        @Override
        public void onActivityStarted() {
            events.add("started");
        }

        @Override
        public void onActivityResumed() {
            events.add("resumed");
        }

        @Override
        public void onActivityPaused() {
            events.add("paused");
        }

        @Override
        public void onActivityStopped() {
            events.add("stopped");
        }

        @Override
        public void onActivityDestroyed() {
            events.add("destroyed");
        }
    }

    @Test
    public void activityCallbacksReachItsListenersOnceUntilRemoved() {
        // The activity is already created before any listener is registered, so "created" is never
        // recorded.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        LifecycleDispatcher dispatcher = new LifecycleDispatcher();
        RecordingListener listener = new RecordingListener();
        // Adding the same listener twice keeps one registration.
        dispatcher.addActivityListener(activity, listener);
        dispatcher.addActivityListener(activity, listener);

        controller.start().resume();
        // Two events, started and resumed, arrive once each; "created" happened before
        // registration.
        assertEquals(2, listener.events.size());
        assertEquals("started", listener.events.get(0));
        assertEquals("resumed", listener.events.get(1));

        dispatcher.removeActivityListener(activity, listener);
        // After removal, pause and stop must add nothing, so the count stays at 2.
        controller.pause().stop();
        assertEquals(2, listener.events.size());
    }
}
