/*
 * Checks that a HomeTabChange bound to an activity turns local broadcasts of the tab-icon action
 * into EventState values for its handler, and that it stops after unregister.
 * LocalBroadcastManager posts its delivery to the main looper, so the test idles that looper
 * before each assertion. The send helper wraps the event number in a Bundle stored under "data".
 */
package com.sankuai.sailor.homepage.view.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabChangeTest {

    @Test
    public void theFrontEndsTabIconEventSetsTheHomeTabStateUntilUnregistered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HomeTabChange.EventState> heard = new ArrayList<>();
        // The cast fixes the target type of the method reference, and heard records every state
        // the handler receives, in order.
        HomeTabChange tabChange = new HomeTabChange(activity, (HomeTabStateHandler) heard::add);

        // Event 1 gives TOP, the first entry.
        send(activity, 1);
        send(activity, null);
        // Here "data" holds a String rather than the Bundle that send builds, so the receiver
        // cannot read an event from it.
        Intent broken = new Intent("com.sailor.homepage.update.tabicon.event").putExtra("data", "{event");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(broken);
        // Only this 0 moves the state away from TOP, which makes NORMAL the fourth entry.
        send(activity, 0);
        // None of the four broadcasts is delivered until the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // A missing event or unreadable data keeps the state but still tells the handler.
        assertEquals(Arrays.asList(HomeTabChange.EventState.TOP, HomeTabChange.EventState.TOP,
                HomeTabChange.EventState.TOP, HomeTabChange.EventState.NORMAL), heard);

        tabChange.unregister(activity);
        send(activity, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // After unregister, event 1 reaches no handler, so the list still holds four entries.
        assertEquals(4, heard.size());
    }

    private static void send(Activity activity, Integer event) {
        Bundle data = new Bundle();
        // A null event leaves the Bundle without an "event" key, which is the missing-event case.
        if (event != null) {
            data.putInt("event", event);
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.sailor.homepage.update.tabicon.event").putExtra("data", data));
    }
}
