package com.sankuai.waimai.touchmatrix.rebuild.message;

import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.rebuild.utils.LogUtils2;
import com.sankuai.waimai.touchmatrix.rebuild.utils.PageCidUtils;
import com.sankuai.waimai.touchmatrix.utils.TMatrixUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 消息队列 单例
 * Messages waiting to be shown are checked one after another; a rejected message goes back to the
 * end of the queue while it may still be retried.
 */
public final class MessageManager {

    /**
     * Decides whether a message may be shown now.
     */
    public interface Checker {
        boolean check(TMatrixMessage message);
    }

    public final ConcurrentLinkedQueue<TMatrixMessage> queue = new ConcurrentLinkedQueue<>();
    /**
     * A message without show info or past its expiry is not shown.
     */
    public final Checker checker = new Checker() {
        @Override
        public boolean check(TMatrixMessage message) {
            return message != null && message.showInfo != null && !message.isExpired();
        }
    };

    public static final class InstanceHolder {
        public static final MessageManager instance = new MessageManager();
    }

    public static MessageManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The failure params of a message that will not be retried: it has either expired or used up
     * its retries.
     */
    public static Map<String, Object> buildMonitorParams(TMatrixMessage message) {
        Map<String, Object> params = new HashMap<>();
        params.put("biz", TMatrixUtils.getBizId(message));
        params.put("message_id", message.messageId);
        params.put("failure_status", message.isExpired() ? "expired" : "retry_exhausted");
        params.put("page_cid", PageCidUtils.getPageCid(message));
        params.putAll(message.getMonitorExtras());
        return params;
    }

    /**
     * Counts the attempt and puts the message back at the end of the queue.
     */
    public void retry(TMatrixMessage message) {
        message.retryCount++;
        LogUtils2.debug("TMatrix retry message:" + message.messageId + " count:" + message.retryCount);
        queue.offer(message);
    }

    /**
     * Checks the next waiting message; a rejected one moves the queue on by itself. Returns the
     * message that passed, or null when the queue is empty.
     */
    public TMatrixMessage processNext() {
        TMatrixMessage next = queue.poll();
        if (next == null) {
            return null;
        }
        return new MessageCheckAction(this, next).checkAndProcess() ? next : null;
    }

    /**
     * Drops every waiting message.
     */
    public void stop() {
        queue.clear();
    }
}
