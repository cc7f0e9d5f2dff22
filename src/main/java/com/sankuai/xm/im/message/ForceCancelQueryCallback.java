/*
 * Handles the answer to a query for the latest normal message, made when every message in a
 * history response was force-cancelled. A failure, or an empty answer, only passes the ids and
 * error details to d.z. On success it takes the first returned message's sts and looks for a
 * stored message in the range from that sts to Long.MAX_VALUE. If one is found, it sets flag 1 on
 * both messages and writes only the flag column. It then converts the stored messages in the range
 * between the two sts values into force-cancel messages and hands them to
 * MessageManager.receiveMessages with mode 2.
 */
package com.sankuai.xm.im.message;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.history.HistoryController;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ForceCancelQueryCallback implements HistoryController.HistoryMessageCallback {
    /**
     * Receives the converted force-cancel batch; it is the same manager that
     * HistoryContinuityCallback passes in.
     */
    public final MessageManager manager;
    /**
     * Id of the force-cancelled message the query was made for; only used in the text passed to
     * d.z.
     */
    public final long msgId;

    public ForceCancelQueryCallback(MessageManager messageManager, long msgId) {
        this.manager = messageManager;
        this.msgId = msgId;
    }

    @Override
    public final void onFailure(int errorCode, String reason) {
        d.z("queryLatestNormalMessageForForceCancel:when all force cancel msgs, query latest normal msg fail, msgId=%d, code=%d, msg=%s", this.msgId, errorCode, reason);
    }

    @Override
    public final void onSuccess(SessionId sessionId, List<ImMessage> messages, boolean more) {
        List msgs = messages;
        // A null or empty list means no normal message was returned, so nothing is read from or
        // written to the database.
        if (CollectionUtils.isEmpty(msgs)) {
            d.z("MessageProcessor::queryLatestNormalMessageForForceCancel: latest 30 msgs, no normal msg before %d", this.msgId);
        } else {
            // Only the first returned message is used; its sts is the lower bound of both range
            // queries below.
            long sts = ((ImMessage) msgs.get(0)).getSts();
            List<CachedMessage> list = DBProxy.getInstance().getMessageDBProxy().queryMessages(sessionId, sts, Long.MAX_VALUE, 1, (short) 1);
            // Without a stored message in the range from sts to Long.MAX_VALUE, no flag is set and
            // nothing is converted.
            if (!CollectionUtils.isEmpty(list)) {
                CachedMessage msgResponse = list.get(0);
                CachedMessage msgQuery = MessageUtils.imMessageToDBMessage((ImMessage) msgs.get(0));
                d.v("MessageProcessor::queryLatestNormalMessageForForceCancel set msg continuity update flag msgQuery:" + msgQuery.toString() + " msgResponse:" + msgResponse.toString());
                // Both messages get flag 1, the same value HistoryContinuityCallback writes when
                // its continuity check fails; the {"flag"} argument limits each update to that
                // column.
                msgQuery.setMsgFlag(1L);
                msgResponse.setMsgFlag(1L);
                DBProxy.getInstance().getMessageDBProxy().updateMessage(msgQuery, new String[]{"flag"});
                DBProxy.getInstance().getMessageDBProxy().updateMessage(msgResponse, new String[]{"flag"});

                // Messages stored between the two normal messages are turned into force-cancel messages
                List<CachedMessage> forceCancelMsgs = DBProxy.getInstance().getMessageDBProxy().queryMessages(sessionId, sts, msgResponse.getSts(), 500, (short) 0);
                if (!CollectionUtils.isEmpty(forceCancelMsgs)) {
                    ArrayList dbForceCancel = new ArrayList();
                    Iterator it = forceCancelMsgs.iterator();
                    while (it.hasNext()) {
                        CachedMessage cm = (CachedMessage) it.next();
                        // Each stored row is turned back into an ImMessage first, because
                        // convertToForceCancel is given an ImMessage.
                        dbForceCancel.add(MessageUtils.convertToForceCancel(MessageUtils.dbMessageToIMMessage(cm)));
                    }
                    d.v("MessageProcessor::queryLatestNormalMessageForForceCancel db has some msg need force cancel, %d:" + dbForceCancel.size());
                    // Mode 2 is one of the two modes, 2 and 4, that ReceiveMessagesTask sends
                    // through HistoryController.processHistoryMessages.
                    this.manager.receiveMessages(2, dbForceCancel);
                }

            } else {
                d.z("MessageProcessor::queryLatestNormalMessageForForceCancel:when all force cancel msgs, query latest normal msg no msg sts > startSts, %d", sts);
            }
        }
    }
}
