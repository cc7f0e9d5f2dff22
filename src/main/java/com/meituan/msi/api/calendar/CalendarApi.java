/*
 * Hands a calendar event to the system calendar's insert form instead of writing it directly, so
 * nothing is stored until the user saves. Seconds from the call become the milliseconds the
 * calendar extras take, and a missing activity, a bad time range or a missing calendar app each
 * end in an error.
 */
package com.meituan.msi.api.calendar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

public class CalendarApi implements IMsiApi {

    /**
     * Opens the system calendar's new-event form filled with the event; the user saves it.
     */
    @MsiApiMethod(name = "addPhoneCalendar", request = AddPhoneCalendarParam.class, onUiThread = true)
    public void addPhoneCalendar(AddPhoneCalendarParam param, ApiCallback callback) {
        Activity activity = callback.getActivity();
        if (activity == null) {
            callback.onError("activity is null", ApiErrors.fromInnerCode(58999));
            return;
        }
        // startTime is marked required, so unboxing it relies on that check; 1700000000 seconds
        // becomes 1700000000000 ms, and the long multiply keeps it from overflowing an int.
        long begin = param.startTime * 1000L;
        // Without an end the event lasts until the start, as a reminder does.
        long end = param.endTime == null ? begin : param.endTime * 1000L;
        // Equal times pass, so an event given no end time is never refused here.
        if (end < begin) {
            callback.onError("endTime is before startTime", ApiErrors.of(57992));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, param.title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, param.allDay);
        // An empty description or location is left out instead of being sent as a blank extra.
        if (!TextUtils.isEmpty(param.description)) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, param.description);
        }
        if (!TextUtils.isEmpty(param.location)) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, param.location);
        }
        // startActivity throws when no app handles the insert intent; success means the form was
        // launched, not that the user saved the event.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callback.onError("no calendar app", ApiErrors.of(57992));
            return;
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}
