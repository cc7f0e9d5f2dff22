/*
 * Runs on the queue's executor when the send timeout fires. If no callback has claimed the shared
 * completed flag yet, it counts the send as failed and leaves the stored event in place.
 */
package com.sankuai.sailor.flash.monitor;

import com.android.meituan.multiprocess.TunnelLogger;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 回调超时任务。
 *
 * <p>若发送回调在超时前仍未到达，则记为超时失败，并继续推进补报队列。
 * {@link AtomicBoolean#compareAndSet} 保证同一请求只推进一次。
 */
public final class CallbackTimeoutTask implements Runnable {
    public final ReliableEventQueue owner;

    public final AtomicBoolean completed;

    public final String eventId;

    public final ArrayDeque<Map.Entry<String, ?>> deque;

    public CallbackTimeoutTask(ReliableEventQueue owner, AtomicBoolean completed, String eventId, ArrayDeque<Map.Entry<String, ?>> deque) {
        this.owner = owner;
        this.completed = completed;
        this.eventId = eventId;
        this.deque = deque;
    }

    @Override
    public final void run() {
        ReliableEventQueue queue = owner;
        // Losing this race means a success, failure or exception path already handled this send,
        // so the timeout must not advance the drain a second time.
        if (!completed.compareAndSet(false, true)) {
            return;
        }
        TunnelLogger.logWithTag(ReliableEventQueue.TAG, "stage=send_failed, eventId=" + eventId + ", reason=callback_timeout");
        // A null deque marks a one-off send from enqueue, which stops here.
        if (deque != null) {
            queue.drainNext(deque);
        }
    }
}
