/*
 * Cancels a batch of messages inside one database transaction through
 * MessageManager.cancelMessages, then acts only on the CancelResult list it returns: it updates
 * sessions, sends sync and cancellation notifications and informs the session processor. The
 * transaction is marked successful only if cancelMessages returns normally, and the finally block
 * ends it in every case, so an exception leaves it unmarked and propagates out of run. Nothing
 * after the transaction reads the input list except for its size.
 */
package com.sankuai.xm.im.message;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.message.bean.ImMessage;

import java.util.ArrayList;
import java.util.List;

public final class CancelMessagesTask implements Runnable {

    public final MessageManager processor;
    public final List<ImMessage> messages;
    /**
     * Origin code of the cancel: 1 and 3 skip the session update, and 0 passes false as the second
     * notifyMessageSync argument.
     */
    public final int source;
    /**
     * Passed unchanged to updateSessionsOnCancel and used nowhere else.
     */
    public final long cancelStamp;

    public CancelMessagesTask(MessageManager processor, List<ImMessage> messages, int source, long cancelStamp) {
        this.processor = processor;
        this.messages = messages;
        this.source = source;
        this.cancelStamp = cancelStamp;
    }

    @Override
    public final void run() {
        ArrayList<MessageManager.CancelResult> successInfos = null;
        List<ImMessage> tempMessages = messages;
        final long startTime = System.currentTimeMillis();
        try {
            // setTransactionSuccessful is reached only after cancelMessages returns without
            // throwing, so a failed cancel is not marked successful when endTransaction runs.
            DBProxy.getInstance().beginTransaction(DBProxy.getInstance().getDatabase());
            successInfos = MessageManager.cancelMessages(processor, messages, source);
            DBProxy.getInstance().setTransactionSuccessful(DBProxy.getInstance().getDatabase());
        } finally {
            DBProxy.getInstance().endTransaction(DBProxy.getInstance().getDatabase());
            d.v("MessageProcessor::processCancelMessages finally, time = " + (System.currentTimeMillis() - startTime) + ",recv size:" + messages.size() + ",succ size:" + CollectionUtils.size(successInfos) + ",source:" + source);
        }

        // A null or empty result returns here, so no session update or notification fires when
        // nothing was cancelled.
        if (CollectionUtils.isEmpty(successInfos)) {
            d.l("MessageProcessor::processCancelMessages, success size = 0");
            return;
        }
        ArrayList<String> msgUuids = new ArrayList<>();
        for (MessageManager.CancelResult id : successInfos) {
            msgUuids.add(id.msgUuid);
        }

        //update session
        if (source != 1 && source != 3) {
            processor.updateSessionsOnCancel(msgUuids, cancelStamp);
        }

        // send notify
        ArrayList<IMClient.CancelInfo> infos = new ArrayList<>();
        for (MessageManager.CancelResult c : successInfos) {
            IMClient.CancelInfo id = new IMClient.CancelInfo();
            id.target = c.target;
            id.msgUuid = c.msgUuid;
            infos.add(id);
        }
        // Both notifications and the session-processor call receive the same successful subset, in
        // the order returned by cancelMessages.
        processor.notifyMessageSync(msgUuids, source != 0);
        processor.notifyMessagesCancelled(infos);
        IMClient.getInstance().getSessionProcessor().onMessagesCancelled(successInfos);
        d.v("MessageProcessor::processCancelMessages, time = " + (System.currentTimeMillis() - startTime) + ", message size = " + tempMessages.size() + ", source = " + source + ", success size = " + successInfos.size());
    }
}
