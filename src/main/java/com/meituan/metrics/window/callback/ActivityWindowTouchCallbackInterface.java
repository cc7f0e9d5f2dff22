package com.meituan.metrics.window.callback;

import android.app.Activity;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

/**
 * Told of each touch an activity's window dispatches, before the views get it.
 */
public interface ActivityWindowTouchCallbackInterface {
    void dispatchTouchEvent(@Nullable Activity activity, MotionEvent ev);
}
