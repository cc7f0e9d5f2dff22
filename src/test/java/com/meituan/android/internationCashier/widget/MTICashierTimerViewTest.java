/*
 * Checks the countdown view. Each tick splits the remaining milliseconds into hours, minutes and
 * seconds, shown as two single-digit text views each, and hides the hour digits when less than an
 * hour is left. On finish it hides the time and shows the cancel text. The label passed to the
 * constructor is shown beside the digits.
 */
package com.meituan.android.internationCashier.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.internationCashier.CashierIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MTICashierTimerViewTest {

    /**
     * Concatenates the texts of the given digit views in order, so six ids read back as one string
     * such as "010205".
     */
    private static String digits(MTICashierTimerView view, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) view.findViewById(id)).getText());
        }
        return text.toString();
    }

    @Test
    public void theCountdownShowsHoursOnlyWhenLeftAndTheCancelTextAtTheEnd() {
        MTICashierTimerView view = new MTICashierTimerView(RuntimeEnvironment.getApplication(), "Pay within");

        // 3,725,400 ms is 3725.4 s, which is 1 h 2 min 5 s once the 0.4 s is dropped, so the
        // digits read 01 02 05.
        view.onTimerTick(3_725_400L);
        assertEquals("010205", digits(view, CashierIds.remain_time_hour1, CashierIds.remain_time_hour2,
                CashierIds.remain_time_min1, CashierIds.remain_time_min2,
                CashierIds.remain_time_sec1, CashierIds.remain_time_sec2));
        assertEquals("Pay within", ((TextView) view.findViewById(CashierIds.remaining_time_txt)).getText().toString());

        view.onTimerTick(59_000L);
        assertEquals(View.GONE, view.findViewById(CashierIds.remain_time_hour1).getVisibility());

        view.onTimerFinish();
        assertEquals(View.GONE, view.findViewById(CashierIds.remaining_time_value).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(CashierIds.order_cancel_timer).getVisibility());
    }
}
