/*
 * Reads every stored message of one session and reports them as ImMessage objects in the order the
 * database returned them. Each row is converted with MessageUtils.dbMessageToIMMessage.
 * Convertible messages are then replaced by the result of MessageManager.convertMessage.
 */
package com.sankuai.xm.im.message;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.message.bean.ConvertibleMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取session全量聊天记录
 */
public final class SessionMessagesLoader implements Runnable {
    @Override
    public void run() {
        List<CachedMessage> dbMessages = DBProxy.getInstance().getMessageDBProxy().querySessionMessages(sessionId);
        // The callback is called directly, not through CallbackUtils, so a null callback throws
        // NullPointerException here.
        Callback<List<ImMessage>> as = callback;
        // A null or empty query result is reported as onSuccess(null), not as an empty list, so
        // callers must check for null.
        if (dbMessages != null && !dbMessages.isEmpty()) {
            ArrayList<ImMessage> result = new ArrayList<>();
            for (CachedMessage message : dbMessages) {
                ImMessage imMessage = MessageUtils.dbMessageToIMMessage(message);
                if (imMessage instanceof ConvertibleMessage) {
                    imMessage = MessageManager.convertMessage((ConvertibleMessage) imMessage);
                }

                result.add(imMessage);
            }
            as.onSuccess(result);
        } else {
            as.onSuccess(null);
        }
    }

    public SessionMessagesLoader(MessageManager processor, SessionId sessionId, ResultCallback<List<ImMessage>> callback) {
        this.processor = processor;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    public final MessageManager processor;
    public final SessionId sessionId;
    public final ResultCallback<List<ImMessage>> callback;
}
