/*
 * Carries one send's failure status onto the queue's executor, so onSendFailed runs in order with
 * storage writes and other drain steps rather than on the callback thread.
 */
package com.sankuai.sailor.flash.monitor;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * 发送失败回调任务。
 *
 * <p>在 {@link ReliableEventQueue#executor} 上按失败原因处理该事件。
 */
public final class SendFailedTask implements Runnable {
    public final ReliableEventQueue owner;

    public final String eventId;

    public final String reason;

    public final ArrayDeque<Map.Entry<String, ?>> deque;

    public SendFailedTask(ReliableEventQueue owner, String eventId, String reason, ArrayDeque<Map.Entry<String, ?>> deque) {
        this.owner = owner;
        this.eventId = eventId;
        this.reason = reason;
        this.deque = deque;
    }

    @Override
    public final void run() {
        owner.onSendFailed(eventId, reason, deque);
    }
}
