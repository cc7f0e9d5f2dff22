/*
 * Pike push sink that passes the content of each incoming message, in list order, to its manager's
 * SharkPushReceiver, tagged with this listener's bizId.
 */
package com.sankuai.waimai.touchmatrix.rebuild.message;

import com.dianping.sdk.pike.MessageSink;
import com.dianping.sdk.pike.message.IncomingMessage;
import com.sankuai.waimai.touchmatrix.rebuild.utils.LogUtils2;

import java.util.List;

public final class PikeMessageListener implements MessageSink {
    public final PikeMessageManager manager;
    public final String bizId;

    public PikeMessageListener(final PikeMessageManager manager, final String bizId) {
        this.manager = manager;
        this.bizId = bizId;
    }

    @Override
    public void onMessageReceived(final List<IncomingMessage> list) {
        // Any exception, including a null list, is logged, and the remaining messages in that
        // batch are not delivered.
        try {
            final List<IncomingMessage> incomingMessages = list;
            for (final IncomingMessage message : incomingMessages) {
                manager.messageReceiver.onReceive(bizId, message.getContent());
            }
        } catch (Exception e) {
            LogUtils2.info("TMatrixMessageManagerByPike onMessageReceived, exception:" + e.getMessage());
        }
    }
}
