/*
 * Attaches an ActivityLifeCycleFragment to a FragmentActivity and registers the same listener
 * twice. It then drives the activity through pause, stop and destroy. The listener must hear pause
 * once and destroy once with the hosting activity. Afterwards the fragment's observers must be
 * empty.
 */
package com.meituan.android.dynamiclayout.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifeCycleFragmentTest {

    @Test
    public void aDynamicLayoutHearsItsPageGoAwayOnceAndIsThenDropped() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        final List<String> events = new ArrayList<>();
        // The listener records only pause and destroy. A null activity at destroy would show up as
        // a plain destroy entry, so the expected entry also checks that the activity was passed.
        EmptyLifecycleListener listener = new EmptyLifecycleListener() {
            @Override
            public void onPause(FragmentActivity act) {
                events.add("pause");
            }

            @Override
            public void onDestroy(FragmentActivity act) {
                events.add(act == null ? "destroy" : "destroy " + act.getLocalClassName());
            }
        };
        ActivityLifeCycleFragment fragment = new ActivityLifeCycleFragment();
        // commitNowAllowingStateLoss attaches the fragment at once, so observers are in place
        // before the controller moves the activity on.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "dynamic_layout_life_cycle").commitNowAllowingStateLoss();
        fragment.addObserver(listener);
        // Adding the listener twice must not double the events, since each event appears only once
        // in the expected list.
        fragment.addObserver(listener);

        // Stop falls between pause and destroy, but the listener does not override it, so it
        // leaves no entry.
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("pause", "destroy " + activity.getLocalClassName()), events);
        assertTrue(fragment.observers.isEmpty());
    }
}
