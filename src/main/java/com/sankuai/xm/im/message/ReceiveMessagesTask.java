/*
 * Filters and prepares an incoming batch of messages, then passes the result to
 * MessageManager.processReceivedMessages and stores the returned Boolean in resultHolder. Modes 2
 * and 4 hand the whole batch to HistoryController.processHistoryMessages together with both output
 * lists. Other modes check each message here for a known handler, an existing stored copy and the
 * overwrite rule. The caller supplies outputMsgs and duplicateMsgs, so it can read them after run
 * finishes.
 */
package com.sankuai.xm.im.message;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.BufferedMessageCache;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.message.bean.BufferedMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.history.HistoryController;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReceiveMessagesTask implements Runnable {
    public final MessageManager manager;
    public final ArrayList messages;
    public final int mode;
    public final ArrayList outputMsgs;
    public final ArrayList duplicateMsgs;
    public final ResultHolder resultHolder;

    public ReceiveMessagesTask(MessageManager mm, ArrayList ms, int md, ArrayList oms, ArrayList dms, ResultHolder rh) {
        this.manager = mm;
        this.messages = ms;
        this.mode = md;
        this.outputMsgs = oms;
        this.duplicateMsgs = dms;
        this.resultHolder = rh;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        MessageManager messageManager = this.manager;
        ArrayList outputMsgs = this.outputMsgs;
        ArrayList duplicateMsgs = this.duplicateMsgs;
        ArrayList<ImMessage> messages = this.messages;
        int mode = this.mode;

        if (mode == 2 || mode == 4) {
            List historyMsg = ((HistoryController) messageManager.getControllers().getHistoryController()).processHistoryMessages(messages, outputMsgs, duplicateMsgs, mode);
            if (!CollectionUtils.isEmpty(historyMsg)) {
                // Messages returned by processHistoryMessages get their own
                // processReceivedMessages call with false as the last argument, before outputMsgs
                // is processed with true below.
                messageManager.processReceivedMessages(historyMsg, mode, false);
            }
        } else {
            Iterator it = messages.iterator();
            while (true) {
                // Reset for each message; it stays true only when mode is not 3 and the uuid is
                // already stored, so mode 3 never treats a message as existing.
                boolean exists = true;
                if (it.hasNext()) {
                    ImMessage msg = (ImMessage) it.next();
                    // A message with no handler for its type is dropped and goes into neither
                    // list.
                    if (messageManager.getMessageHandler(msg.getMsgType()) == null) {
                        d.z("MessageProcessor::onReceiveMessages => unknown msg type msginfo:" + msg.keyParamToString());
                    } else {
                        SessionId sessionId = SessionId.obtain(msg);
                        if ((mode == 3) || !DBProxy.getInstance().getMessageDBProxy().isMessageExist(msg.getCategory(), sessionId, msg.getMsgUuid())) {
                            exists = false;
                        }
                        // An overwritten message is kept even when it is already stored, while any
                        // other stored message goes to duplicateMsgs and is skipped.
                        if (MessageUtils.isOverwrittenMsg(msg, mode)) {
                            if (exists) {
                                // An overwritten message keeps the flag already stored for it
                                ImMessage dbmsg = DBProxy.getInstance().getMessageDBProxy().queryMessageByUuid(msg.getCategory(), msg.getMsgUuid());
                                // Uses 0 when the uuid lookup returns null.
                                msg.setMsgFlag(dbmsg == null ? 0L : dbmsg.getMsgFlag());
                            }
                            d.v("MessageProcessor::onReceiveMessages => isOverwrittenMsg( msg info:" + msg.keyParamToString());
                        } else if (exists) {
                            duplicateMsgs.add(msg);
                            d.v("MessageProcessor::onReceiveMessages => duplicate msg msginfo:" + msg.keyParamToString());
                            continue;
                        }
                        BufferedMessage buffered = BufferedMessageCache.getInstance().get(msg.getMsgUuid());
                        // A buffered copy with the same uuid is output in place of the incoming
                        // message, and prepareReceivedMessage is not called for it.
                        if (buffered != null) {
                            outputMsgs.add(buffered);
                        } else {
                            messageManager.prepareReceivedMessage(msg);
                            outputMsgs.add(msg);
                        }
                    }
                } else {
                    break;
                }
            }
        }
        // Runs in every mode; in modes 2 and 4 outputMsgs holds whatever processHistoryMessages
        // left in it.
        Boolean result = messageManager.processReceivedMessages(outputMsgs, mode, true);
        this.resultHolder.setResult(result);
    }
}
