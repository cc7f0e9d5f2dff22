/*
 * Receives the Adjust adid result for one fetchAdid call and turns it into at most one callback.
 * It first cancels the pending five-second timeout, using whichever mechanism fetchAdid used to
 * arm it. It then runs a task that races AdidTimeoutTask through a compareAndSet on the completed
 * flag they share. Only the winner caches the adid, posts the adidComplete metric and calls back.
 */
package com.sankuai.sailor.market.marketing;

import android.text.TextUtils;

import com.adjust.sdk.OnAdidReadListener;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdidReadHandler implements OnAdidReadListener {

    public final AdidReader owner;
    /**
     * Records the thread that called fetchAdid, not the one delivering onAdidRead; it decides both
     * how the timeout is cancelled and where the result is delivered.
     */
    public final boolean isMainThread;
    public final AdidTimeoutTask timeoutTask;
    /**
     * Null when the timeout was posted to the main Handler instead of the scheduled executor.
     */
    public final ScheduledFuture<?> timeoutFuture;
    public final AtomicBoolean completed;
    public final AdidReader.AdidCallback callback;

    public AdidReadHandler(final AdidReader owner,
                           final boolean isMainThread,
                           final AdidTimeoutTask timeoutTask,
                           final ScheduledFuture<?> timeoutFuture,
                           final AtomicBoolean completed,
                           final AdidReader.AdidCallback callback) {
        this.owner = owner;
        this.isMainThread = isMainThread;
        this.timeoutTask = timeoutTask;
        this.timeoutFuture = timeoutFuture;
        this.completed = completed;
        this.callback = callback;
    }

    @Override
    public void onAdidRead(final String adid) {
        final AdidReader owner = this.owner;
        // 取消超时任务
        if (isMainThread) {
            owner.mainHandler.removeCallbacks(timeoutTask);
        } else if (timeoutFuture != null) {
            timeoutFuture.cancel(false);
        }

        // 结果只回调一次
        Runnable onSuccess = new Runnable() {
            @Override
            public void run() {
                // Fails if the timeout already fired; for example, an adid arriving after 5 s is
                // then dropped and is not written to the cache.
                if (completed.compareAndSet(false, true)) {
                    if (!TextUtils.isEmpty(adid)) {
                        AdidReadHandler.this.owner.adid = adid;
                        TrafficMonitor.getInstance().postEvent("adidComplete", 1.0F);
                        callback.onAdidRead(AdidReadHandler.this.owner.adid);
                    } else {
                        TrafficMonitor.getInstance().postEvent("adidComplete", 0.0F);
                        callback.onAdidRead("");
                    }
                }
            }
        };

        if (isMainThread) {
            // 主线程调用：直接执行
            onSuccess.run();
        } else {
            // 子线程调用：使用线程池执行
            owner.executor.execute(onSuccess);
        }
    }
}
