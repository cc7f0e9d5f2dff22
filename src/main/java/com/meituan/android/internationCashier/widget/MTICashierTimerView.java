/*
 * Countdown display that shows the remaining time as separate digit views and switches to an
 * order-cancelled message at the end. The timer calls onTimerTick with the remaining milliseconds,
 * which splits them into hours, minutes and seconds and shows the time block. onTimerFinish hides
 * that block and shows the message instead.
 */
package com.meituan.android.internationCashier.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.internationCashier.CashierIds;
import com.meituan.android.internationCashier.CashierLayout;
import com.meituan.android.internationalBase.utils.I18nUtils;

public class MTICashierTimerView extends LinearLayout implements ITimerView {

    private TextView hour1;
    private TextView hour2;
    private TextView colonHourAndMin;
    private TextView min1;
    private TextView min2;
    private TextView sec1;
    private TextView sec2;
    private TextView remainTimePrefix;
    private LinearLayout remainTimeValue;
    private TextView orderCancelTimer;

    public MTICashierTimerView(Context context) {
        super(context);
        init();
    }

    /**
     * A non-empty prefix replaces the layout's text shown before the digits; an empty one keeps
     * the layout's text.
     */
    public MTICashierTimerView(Context context, String countDownPrefix) {
        super(context);
        init(countDownPrefix);
    }

    public MTICashierTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(CashierLayout.mtic__timer, this);
        hour1 = (TextView) findViewById(CashierIds.remain_time_hour1);
        hour2 = (TextView) findViewById(CashierIds.remain_time_hour2);
        colonHourAndMin = (TextView) findViewById(CashierIds.colon_between_hour_and_min);
        min1 = (TextView) findViewById(CashierIds.remain_time_min1);
        min2 = (TextView) findViewById(CashierIds.remain_time_min2);
        sec1 = (TextView) findViewById(CashierIds.remain_time_sec1);
        sec2 = (TextView) findViewById(CashierIds.remain_time_sec2);
        orderCancelTimer = (TextView) findViewById(CashierIds.order_cancel_timer);
        // The localized message is looked up by key, with the English sentence as the default
        // text.
        orderCancelTimer.setText(I18nUtils.getString("api_payfe_intlcashier_modalcontentpaymenttimeout", "The order has been cancelled. Please place a new order."));
        remainTimePrefix = (TextView) findViewById(CashierIds.remaining_time_txt);
        remainTimeValue = (LinearLayout) findViewById(CashierIds.remaining_time_value);
    }

    private void init(String prefix) {
        init();
        if(!TextUtils.isEmpty(prefix)) {
            remainTimePrefix.setText(prefix);
        }
    }
    @Override
    public void onTimerTick(long millisUntilFinished) {
        // The cast binds before the division: 3,725,400 ms gives 3725 s, which is 1 hour with 125
        // s left, so 2 minutes and 5 seconds, filling the digit views with 0 1, 0 2 and 0 5.
        int totalSecond = (int)millisUntilFinished/1000;
        int hour = totalSecond/3600;
        int minute = (totalSecond%3600)/60;
        int second = (totalSecond%3600)%60;
        // Hours and their colon appear only from one hour up, so shorter times show only minutes
        // and seconds; past 99 hours, the first hour view holds more than one digit.
        if(hour>0) {
            hour1.setVisibility(VISIBLE);
            hour2.setVisibility(VISIBLE);
            colonHourAndMin.setVisibility(VISIBLE);
            hour1.setText(String.valueOf(hour/10));
            hour2.setText(String.valueOf(hour%10));
        }else {
            hour1.setVisibility(GONE);
            hour2.setVisibility(GONE);
            colonHourAndMin.setVisibility(GONE);
        }

        min1.setText(String.valueOf(minute/10));
        min2.setText(String.valueOf(minute%10));
        sec1.setText(String.valueOf(second/10));
        sec2.setText(String.valueOf(second%10));

        // Every tick restores the countdown block, so a tick after a finish switches the view
        // back.
        orderCancelTimer.setVisibility(GONE);
        remainTimePrefix.setVisibility(VISIBLE);
        remainTimeValue.setVisibility(VISIBLE);
    }

    @Override
    public void onTimerFinish() {
        remainTimePrefix.setVisibility(GONE);
        remainTimeValue.setVisibility(GONE);
        orderCancelTimer.setVisibility(VISIBLE);
    }
}
