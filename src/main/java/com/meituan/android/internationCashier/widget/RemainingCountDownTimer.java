/*
 * CountDownTimer that passes each tick and the finish to a view it holds only weakly, then runs an
 * optional finish callback.
 */
package com.meituan.android.internationCashier.widget;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class RemainingCountDownTimer<T extends ITimerView> extends CountDownTimer {
    public interface ITimerFinishCallback {
        void onFinishDeal();
    }

    private WeakReference<T> weakReference;
    private ITimerFinishCallback callback;

    public RemainingCountDownTimer(T view, long millisInFuture, long countDownInterval, ITimerFinishCallback callback) {
        super(millisInFuture, countDownInterval);
        // The weak reference lets the view be collected while the timer runs; ticks then go
        // nowhere, but the callback still runs on finish.
        weakReference = new WeakReference<>(view);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        T view = weakReference.get();
        if (view != null) {
            view.onTimerTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        T view = weakReference.get();
        if (view != null) {
            view.onTimerFinish();
        }
        if (callback != null) {
            callback.onFinishDeal();
        }
    }
}
