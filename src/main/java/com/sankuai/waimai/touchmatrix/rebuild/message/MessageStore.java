package com.sankuai.waimai.touchmatrix.rebuild.message;

import android.text.TextUtils;

import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.event.BizEvent;
import com.sankuai.waimai.touchmatrix.utils.TMatrixUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息存储
 * The messages received by one manager, in the order they came, until they expire.
 */
public final class MessageStore {

    private final CopyOnWriteArrayList<TMatrixMessage> messages = new CopyOnWriteArrayList<>();

    /**
     * A message with the id of a stored one replaces it.
     */
    public synchronized void storeMessage(TMatrixMessage message) {
        if (message == null) {
            return;
        }
        if (message.messageId != null) {
            for (TMatrixMessage stored : messages) {
                if (message.messageId.equals(stored.messageId)) {
                    messages.remove(stored);
                }
            }
        }
        messages.add(message);
    }

    /**
     * The stored messages of the event's biz; expired ones are dropped on the way.
     */
    public synchronized List<TMatrixMessage> queryMessages(BizEvent event) {
        List<TMatrixMessage> result = new ArrayList<>();
        List<TMatrixMessage> expired = new ArrayList<>();
        for (TMatrixMessage message : messages) {
            if (message.isExpired()) {
                expired.add(message);
            } else if (event != null && TextUtils.equals(event.getBiz(), TMatrixUtils.getBizId(message))) {
                result.add(message);
            }
        }
        messages.removeAll(expired);
        return result;
    }
}
