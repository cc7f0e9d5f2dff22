/*
 * Bridges a send result to message handling. The Integer passed on success is not used; success
 * alone triggers MessageManager processing of the stored message list with the stored callback.
 */
package com.sankuai.xm.im;

import com.sankuai.xm.base.callback.CallbackUtils;
import com.sankuai.xm.im.bridge.business.proto.im.MessageUpdateRequest;
import com.sankuai.xm.im.message.MessageManager;

import java.util.List;

/**
 * 成功时将消息交给消息管理器处理，失败时通知 request
 */
public final class SendMessageCallback implements ResultCallback<Integer> {

    public final IMClient imClient;
    public final List messages;
    public final ResultCallback callback;
    public final MessageUpdateRequest request;

    public SendMessageCallback(IMClient imClient, List messages, ResultCallback callback, MessageUpdateRequest request) {
        this.imClient = imClient;
        this.messages = messages;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onFailure(int i, String s) {
        // On failure the callback field is not invoked; only the request receives the code and
        // message.
        CallbackUtils.reportFailure(this.request, i, s);
    }

    @Override
    public final void onSuccess(Integer u) {
        // The manager is looked up when the result arrives, not at construction, and cast to
        // MessageManager, so the components object must return that type.
        MessageManager messageManager = (MessageManager) imClient.getComponents().getMessageManager();
        messageManager.handleMessages(this.messages, this.callback);
    }
}
