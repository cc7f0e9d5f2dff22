/*
 * Counts down on the main thread in fixed 30-second steps: start stores the remaining seconds and
 * posts a tick, and each tick subtracts one step and reposts itself until the count falls to zero
 * or below, then runs the callback once.
 */
package com.sankuai.sailor.homepage.k3.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.q0;

/**
 * 主线程倒计时计时器。
 *
 * <p>用法：实例化类，然后在你想启动计时器的地方调用 start(时长)。计时器会在倒计时结束后执行预设的操作。
 * 如果你想提前停止计时器，请调用 stop()。不再需要计时器时请调用 stop，以释放回调。
 */
public final class CountdownTimer {

    /**
     * 计时器间隔，单位：毫秒。
     */
    public final int intervalMs;
    /**
     * 处理程序实例。
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 滴答可运行的实例。
     */
    public final CountdownTickRunnable tickRunnable;
    /**
     * 倒计时结束后执行的操作。
     */
    public q0 callback;
    /**
     * 剩余时长，单位：秒。
     */
    public int remainingTicks;

    /**
     * 实例化一个自定义的倒计时计时器。
     *
     * @param onCountdownTimeout 计时器结束后要执行的回调
     */
    public CountdownTimer(q0 onCountdownTimeout) {
        // The step is fixed, so start(45) leaves 15 after the first tick and fires at the second,
        // 60 seconds in.
        intervalMs = 30 * 1000;
        callback = onCountdownTimeout;
        this.remainingTicks = 0;
        this.tickRunnable = new CountdownTickRunnable(this);
    }

    /**
     * 停止倒计时计时器。
     */
    public final void stop() {
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }
        remainingTicks = 0;
        // The callback is only set in the constructor, so ticks posted by a later start do
        // nothing.
        this.callback = null;
    }

    /**
     * 启动一个新的倒计时计时器。
     *
     * @param durationInTicks 计时器的持续时间，单位：秒。
     */
    public final void start(int durationInTicks) {
        // A duration of zero or less is ignored; a valid one replaces any running countdown.
        if (durationInTicks > 0 && handler != null) {
            this.remainingTicks = durationInTicks;
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, intervalMs);
        }
    }
}
