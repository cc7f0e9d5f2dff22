/*
 * Checks whether a queried message and the history fetched around it are continuous, once a lookup
 * of the queried message completes. onSuccess resolves the queried message, falling back to the
 * database when it is null and queryIfMissing is set, and converts it to a CachedMessage. It then
 * scans responseMsgs for the first normal message, skipping messages that share its uuid but not
 * its id and counting ForceCancelMessage entries. If every response message was force-cancelled
 * and queryIfMissing is set, it asks HistoryController for the latest normal message and passes
 * the answer to ForceCancelQueryCallback. Otherwise, when the two messages fail isContinuityMsg,
 * it sets flag 1 on both and writes only the flag column.
 */
package com.sankuai.xm.im.message;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.message.bean.ForceCancelMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.history.HistoryController;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HistoryContinuityCallback implements Callback {
    public final MessageManager manager;
    /**
     * Turns on both the database fallback for a null message and the follow-up query when the
     * response is all force-cancelled.
     */
    public final boolean queryIfMissing;
    /**
     * Id of the originally queried message; converted to a stamp for the fallback range query.
     */
    public final long msgId;
    public final SessionId sessionId;
    /**
     * History messages fetched for the session, scanned in order, so the first normal one found is
     * the one compared with the queried message.
     */
    public final ArrayList responseMsgs;

    public HistoryContinuityCallback(MessageManager mm, boolean qim, long mid, SessionId sid, ArrayList rms) {
        this.manager = mm;
        this.queryIfMissing = qim;
        this.msgId = mid;
        this.sessionId = sid;
        this.responseMsgs = rms;
    }

    @Override
    public final void onFailure(int errorCode, String reason) {
        d.l("MessageProcessor::processHistoryMsgFlagContinuity error");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object msg) {
        ImMessage realMsg = (ImMessage) msg;
        boolean qim = this.queryIfMissing;
        long mid = this.msgId;
        MessageManager messageManager = this.manager;
        // Stays null if the scan finds no normal message, and a null value means no flag update
        // happens.
        CachedMessage firstNormalMsg = null;

        // Without a message, fall back to the latest stored message after the queried one
        if (realMsg == null && qim) {
            // The range starts at the stamp derived from msgId and ends at Long.MAX_VALUE.
            List<CachedMessage> messageList = DBProxy.getInstance().getMessageDBProxy().queryMessages(this.sessionId, MessageUtils.msgIdToStamp(mid), Long.MAX_VALUE, 1, (short) 1);
            if (CollectionUtils.isEmpty(messageList)) {
                d.v(androidx.collection.d.b(mid, "MessageProcessor::processHistoryMsgFlagContinuity not found msgQuery:"));
                // If no stored message is found, the callback ends here and nothing is updated.
                return;
            }
            realMsg = MessageUtils.dbMessageToIMMessage(messageList.get(0));
            d.v("MessageProcessor::processHistoryMsgFlagContinuity found after msgQuery latest msg:%d, msgQuery:%d", realMsg.getMsgId(), mid);
        }

        CachedMessage msgQuery = MessageUtils.imMessageToDBMessage(realMsg);
        ArrayList<ImMessage> historyMsg = this.responseMsgs;
        Pair<CachedMessage, Boolean> pair;
        // A null pair covers both a failed conversion and an empty response, and leads to the
        // branch that writes nothing.
        if ((msgQuery == null) || CollectionUtils.isEmpty(historyMsg)) {
            pair = null;
        } else {
            Iterator it = historyMsg.iterator();
            int virtualMessageCount = 0;
            while (true) {
                if (it.hasNext()) {
                    ImMessage message = (ImMessage) it.next();
                    // A message with the queried uuid but a different id is skipped without being
                    // counted, so it can never become the normal message.
                    if (TextUtils.equals(message.getMsgUuid(), msgQuery.getMsgUuid()) && (message.getMsgId() != msgQuery.getMsgId())) {
                        d.v("MessageProcessor::getMsgUuidNotDuplicateResponse msgUuid equal: " + message.getMsgUuid() + " msgId1: " + message.getMsgId() + " dbMsgId2:" + msgQuery.getMsgId());
                    } else {
                        if (message instanceof ForceCancelMessage) {
                            virtualMessageCount++;
                        } else {
                            firstNormalMsg = MessageUtils.imMessageToDBMessage(message);
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
            // The scan stops at the first normal message, so the count only reaches the size when
            // every message is a ForceCancelMessage; for example 3 force-cancel messages give 3 >=
            // 3, but 2 force-cancel messages plus 1 skipped duplicate give 2 < 3.
            if (virtualMessageCount >= historyMsg.size()) {
                d.v("MessageProcessor::getMsgUuidNotDuplicateResponse query result are all force cancel: query param msg: %d", msgQuery.getMsgId());
            }
            pair = new Pair<>(firstNormalMsg, Boolean.valueOf(virtualMessageCount >= historyMsg.size()));
        }
        CachedMessage msgResponse = pair == null ? null : (CachedMessage) pair.first;
        // With queryIfMissing false, an all-force-cancel response goes to the else branch, where
        // msgResponse is null and nothing is written.
        if (pair != null && pair.second != null && ((Boolean) pair.second).booleanValue() && qim) {
            // Every response message was force-cancelled: look up the latest normal message instead
            long forceCancelMsgId = ((ImMessage) androidx.compose.ui.graphics.vector.a_2.c(1, historyMsg)).getMsgId();
            d.v("%s queryLatestNormalMessageForForceCancel, session:%s, forceCancelMsgId:%d", "MessageProcessor::", this.sessionId, Long.valueOf(forceCancelMsgId));
            ((HistoryController) messageManager.getControllers().getHistoryController()).queryLatestNormalMessages(this.sessionId, forceCancelMsgId, new ForceCancelQueryCallback(messageManager, forceCancelMsgId));
        } else {
            // Flags are rewritten only when a normal response message exists and isContinuityMsg
            // rejects the pair's seqids and flags.
            if (msgResponse != null && msgQuery != null
                    && !MessageUtils.isContinuityMsg(msgResponse.getMsgSeqid(), msgResponse.getMsgFlag(), msgQuery.getMsgSeqid(), msgQuery.getMsgFlag())) {
                d.v("MessageProcessor::processHistoryMsgFlagContinuity set msg continuity update flag msgQuery:" + msgQuery.toString() + " msgResponse:" + msgResponse.toString());
                msgQuery.setMsgFlag(1L);
                msgResponse.setMsgFlag(1L);
                DBProxy.getInstance().getMessageDBProxy().updateMessage(msgQuery, new String[]{"flag"});
                DBProxy.getInstance().getMessageDBProxy().updateMessage(msgResponse, new String[]{"flag"});
            } else {
                // Uses 0 as the id when there is no response message.
                long responseMsgId = msgResponse == null ? 0L : msgResponse.getMsgId();
                d.v(androidx.compose.runtime.snapshots.j.a(mid, "MessageProcessor::processHistoryMsgFlagContinuity msg is continuity msgQuery:", " msgResponse:")
                        .append(responseMsgId).toString());
            }
        }
    }
}
