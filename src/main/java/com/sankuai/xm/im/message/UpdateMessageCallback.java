/*
 * Handles the stored result of a message update. On success it tells MessageManager the message
 * changed, converts the row to an ImMessage, broadcasts it if notify is set, and hands it to the
 * optional caller callback. On failure it logs the code and reason and forwards them.
 */
package com.sankuai.xm.im.message;

import androidx.compose.foundation.text.input.internal.f3;

import com.dianping.util.exception.ListHelper;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.utils.MessageUtils;

/**
 * 更新消息用的callback
 */
public final class UpdateMessageCallback implements Callback<CachedMessage> {

    public UpdateMessageCallback(MessageManager processor, boolean notify, ResultCallback callback) {
        this.processor = processor;
        this.notify = notify;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String reason) {
        // Logs the code and reason before forwarding; the caller callback may be null, so
        // forwarding is guarded.
        com.google.android.datatransport.runtime.dagger.internal.d.z(f3.concat(code, "MessageProcessor::updateMessage, code = ", ",message = ", reason));
        if (callback != null) {
            callback.onFailure(code, reason);
        }
    }

    @Override
    public void onSuccess(CachedMessage result) {
        // A null result is still reported as success with null, and it skips both onMessageUpdated
        // and the broadcast.
        if (result != null) {
            MessageManager.onMessageUpdated(processor, result, true);
            ImMessage dbMsg = MessageUtils.dbMessageToIMMessage(result);
            if (notify) {
                // The broadcast carries a one-element list holding the converted message, the same
                // object passed to the caller below.
                MessageManager.notifyMessagesUpdated(ListHelper.listOf(dbMsg), false);
            }

            if (callback != null) {
                callback.onSuccess(dbMsg);
            }
        } else {
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    }

    public final MessageManager processor;
    public final ResultCallback callback;
    public final boolean notify;
}
