/*
 * Checks that adding a calendar event opens the system insert screen, with times converted from
 * seconds to milliseconds. The container's activity starts the intent, and Robolectric's shadow
 * activity hands back what was started. A second call whose end comes before its start must fail
 * without opening anything.
 */
package com.meituan.msi.api.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.CalendarContract;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarApiTest {

    @Test
    public void anEventWithoutAnEndIsAReminderAtItsStartAndCannotEndBeforeIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContainerContext page = MsiCall.container(null, activity, null);
        MsiCall calls = new MsiCall();
        AddPhoneCalendarParam param = new AddPhoneCalendarParam();
        param.title = "Pick up order";
        // Given in seconds; the intent is expected to carry this value times 1000.
        param.startTime = 1_800_000_000L;

        new CalendarApi().addPhoneCalendar(param, calls.from(page));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarContract.Events.CONTENT_URI, opened.getData());
        assertEquals(1_800_000_000_000L, opened.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // No end time was set, so the end equals the start, giving a reminder at a single instant.
        assertEquals(1_800_000_000_000L, opened.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        // Sixty seconds before the start, which the api must refuse.
        param.endTime = param.startTime - 60;
        new CalendarApi().addPhoneCalendar(param, calls.from(page));
        assertTrue(calls.failed);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
