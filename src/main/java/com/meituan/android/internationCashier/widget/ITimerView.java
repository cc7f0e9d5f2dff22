/*
 * Receives countdown ticks with the remaining milliseconds, then one finish call.
 */
package com.meituan.android.internationCashier.widget;

public interface ITimerView {
    public void onTimerTick(long millisUntilFinished);
    public void onTimerFinish();
}
