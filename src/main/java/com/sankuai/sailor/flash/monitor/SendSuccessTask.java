/*
 * Queued by the success callback only after it wins the per-send completed flag. The task
 * therefore runs at most once per send, and on the same thread as every other storage step.
 */
package com.sankuai.sailor.flash.monitor;

import com.android.meituan.multiprocess.TunnelLogger;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * 发送成功回调任务。
 *
 * <p>在 {@link ReliableEventQueue#executor} 上删除已发送的事件，并继续推进补报队列。
 */
public final class SendSuccessTask implements Runnable {
    public final ReliableEventQueue owner;

    public final String eventId;

    public final ArrayDeque<Map.Entry<String, ?>> deque;

    public SendSuccessTask(ReliableEventQueue owner, String eventId, ArrayDeque<Map.Entry<String, ?>> deque) {
        this.owner = owner;
        this.eventId = eventId;
        this.deque = deque;
    }

    @Override
    public final void run() {
        ReliableEventQueue queue = owner;
        String eventId = this.eventId;
        TunnelLogger.logWithTag(ReliableEventQueue.TAG, "stage=send_success, eventId=" + eventId + ", result=sdk_http_2xx");
        // isStale is also true when the key is already gone, so this log appears only when a
        // stored entry could not be removed. The drain continues either way.
        if (!queue.isStale(eventId)) {
            TunnelLogger.logWithTag(ReliableEventQueue.TAG, "stage=kv_delete_failed, eventId=" + eventId);
        }
        if (deque != null) {
            queue.drainNext(deque);
        }
    }
}
