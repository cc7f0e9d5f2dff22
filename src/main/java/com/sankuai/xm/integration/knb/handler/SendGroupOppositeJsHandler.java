/*
 * Checks that the args name a chat and at least one message id, failing the call otherwise. It
 * then passes those ids to the IM client as bare message objects and answers success without
 * waiting for any result.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;
import java.util.List;

/**
 * "dxsdk.sendGroupOpposite": gives the read receipts of the group's messages that the page shows
 * (messages, each with its msgId; 10009 when none).
 */
public class SendGroupOppositeJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOrFail(this);
        if (sessionId == null) {
            return;
        }
        List<Long> msgIds = SendPersonOppositeJsHandler.msgIdsOrFail(this);
        if (msgIds == null) {
            return;
        }
        IMClient.getInstance().sendGroupOpposite(sessionId, messagesOf(msgIds));
        jsCallback();
    }

    /**
     * Each object carries only its msgId, in input order, with every other field left at its
     * ImMessage default; the group query reuses this.
     */
    static List<ImMessage> messagesOf(List<Long> msgIds) {
        List<ImMessage> messages = new ArrayList<>();
        for (Long msgId : msgIds) {
            ImMessage message = new ImMessage();
            message.setMsgId(msgId);
            messages.add(message);
        }
        return messages;
    }
}
