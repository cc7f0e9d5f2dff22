package com.sankuai.sailor.homepage.k3.utils;

import androidx.camera.core.q0;

/**
 * {@link CountdownTimer} 的 tick 任务：每个间隔扣减剩余时长，到期后执行回调。
 */
public final class CountdownTickRunnable implements Runnable {

    /**
     * 倒计时计时器的实例。
     */
    public final CountdownTimer timer;

    /**
     * @param countdownTimer 所属的倒计时计时器
     */
    public CountdownTickRunnable(CountdownTimer countdownTimer) {
        timer = countdownTimer;
    }

    /**
     * Each tick subtracts intervalMs / 1000 seconds, so 30000 ms takes off 30. A null callback
     * (after stop) ends the chain without reposting.
     */
    @Override
    public final void run() {
        q0 callback = timer.callback;  // 获取回调函数
        if (callback != null) {  // 如果回调函数不为空
            int intervalMs = timer.intervalMs;  // 获取间隔时间
            int ticks = intervalMs / 1000;  // 计算间隔时间的秒数

            timer.remainingTicks -= ticks;  // 扣减本次间隔的秒数

            if (timer.remainingTicks <= 0) {  // 如果倒计时已经结束
                // 标记倒计时已结束
                timer.remainingTicks = -1;
                callback.run();  // 执行回调函数
            } else {  // 如果倒计时尚未结束
                timer.handler.postDelayed(this, intervalMs);  // 在间隔时间后再次执行 run 方法
            }
        }
    }
}
