/*
 * Stores locally created messages without a server round trip. Each message whose type has a
 * handler gets a uuid if it lacks one, a local timestamp, cleared server ids, and a send or read
 * status, and is then converted for one batch insert. After the insert, the session processor
 * hooks run in the order before, update, after, each receiving the full input list. A sync
 * notification follows only when the insert succeeded and notifySync is set. A duplicate uuid
 * aborts the whole task with failure 10030 before anything is inserted.
 */
package com.sankuai.xm.im.message;

import android.text.TextUtils;

import androidx.camera.camera2.internal.n0;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.MessagePreprocessor;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.ReadSyncInfo;
import com.sankuai.xm.im.message.handler.MessageHandlerUtils;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;
import java.util.UUID;

public final class InsertLocalMessagesTask implements Runnable {
    public final MessageManager processor;
    public final ArrayList<ImMessage> messages;
    public final ResultCallback callback;
    public final boolean notifySync;

    public InsertLocalMessagesTask(MessageManager processor, ArrayList<ImMessage> messages, ResultCallback callback, boolean notifySync) {
        this.processor = processor;
        this.messages = messages;
        this.callback = callback;
        this.notifySync = notifySync;
    }

    @Override
    public final void run() {
        ArrayList<CachedMessage> dbMessages = new ArrayList<>();
        for (ImMessage message : messages) {
            // Messages without a handler are not stored, but they stay in the list passed to the
            // session hooks and to the callback.
            if (processor.getMessageHandler(message.getMsgType()) == null) {
                continue;
            }

            if (TextUtils.isEmpty(message.getMsgUuid())) {
                message.setMsgUuid(UUID.randomUUID().toString());
            } else {
                // A duplicate is found by category, session and uuid; only messages that came with
                // a uuid are checked.
                boolean isInsertDuplicateMsg = DBProxy.getInstance().getMessageDBProxy().exists(message.getCategory(), SessionId.obtain(message), message.getMsgUuid());
                if (isInsertDuplicateMsg) {
                    d.l("MessageProcessor::insertLocalMessages, insert duplicate msg, msgUuid = " + message.getMsgUuid());
                    if (callback != null) {
                        callback.onFailure(10030, "duplicate msg");
                    }
                    // This return abandons the whole batch: messages earlier in the loop have
                    // already been changed in place but are never inserted, and onSuccess is not
                    // called.
                    return;
                }
            }
            // A positive cts is kept, otherwise the current time is used; cts and sts both get
            // this value. For example, cts 0 becomes the current time for both fields.
            long sts = message.getCts() > 0 ? message.getCts() : IMClient.getInstance().getCurrentTime();
            message.setMsgId(0);
            message.setCts(sts);
            message.setSts(sts);
            message.setMsgSeqid(0);
            message.setMsgFlag(1);
            // A sender equal to the current user, or an unset sender of 0, is handled as an
            // outgoing message. Statuses 5 and opposite 1 are applied unless the client type is 1.
            if (message.getFromUid() == IMClient.getInstance().getCurrentUid() || message.getFromUid() == 0) {
                if (com.sankuai.xm.network.setting.HostManager.getInstance().getClientType() != 1) {
                    message.setMsgStatus(5);
                    message.setMsgOppositeStatus(1);
                }
                MessageHandlerUtils.prepareSentMessage(message);
            } else {
                // Incoming messages not already in a final status are set to 9.
                if (!MessageUtils.isFinalMsgStatus(message)) {
                    message.setMsgStatus(9);
                }
            }
            //事件消息视为已读
            if (message.getMsgType() == 12) {
                message.setMsgStatus(9);
                d.v("MessageProcessor::checkMsgStatus, msgUuid=" + message.getMsgUuid() + ", event msg, set read");
            } else if (message.getFromUid() != IMClient.getInstance().getCurrentUid()) {
                boolean inSession = IMClient.getInstance().getSessionProcessor().isInSession(SessionId.obtain(message));
                if (!inSession || message.getMsgStatus() != 7) {
                    try {
                        ReadSyncInfo oppositeReadStatus = DBProxy.getInstance().getReadSyncDBProxy().query(SessionId.obtain(message).getKey());
                        // Status 7 becomes 9 when the record's rsts is at least the message sts,
                        // or when there is no record and the message is older than a month. For
                        // example, rsts 500 and sts 400 give 9, while rsts 300 leaves 7.
                        if (oppositeReadStatus == null || oppositeReadStatus.getRsts() < message.getSts()) {
                            if (oppositeReadStatus == null && processor.isOlderThanMonth(message.getCategory(), message.getSts())) {
                                //1个月前消息且没有对方已读信息时，设置已读
                                if (message.getMsgStatus() == 7) {
                                    message.setMsgStatus(9);
                                    d.z("MessageProcessor::checkMsgStatus => 1个月前消息且没有获取到已读同步信息，设置已读。msg: " + message.getMsgUuid() + "/" + message.getMsgId());
                                }
                            }
                        } else {
                            if (message.getMsgStatus() == 7) {
                                message.setMsgStatus(9);
                            }
                        }
                    } catch (Exception e) {
                        d.l(n0.a(e, new StringBuilder("MessageProcessor::checkMsgStatus => exception: ")));
                    }
                } else {
                    message.setMsgStatus(9);
                    d.v("MessageProcessor::checkMsgStatus, msgUuid=" + message.getMsgUuid() + ", in session, set read");
                }
            }

            MessagePreprocessor.getInstance().process(message);
            dbMessages.add(MessageUtils.imMessageToDBMessage(message));
        }
        if (!dbMessages.isEmpty()) {
            // The session hooks below run whether or not this insert succeeds; only the sync
            // notification depends on insertSuccess.
            boolean insertSuccess = DBProxy.getInstance().getMessageDBProxy().insertMessages(7, dbMessages);
            IMClient.getInstance().getSessionProcessor().beforeMessagesInserted(messages);
            IMClient.getInstance().getSessionProcessor().updateSessions(messages);
            IMClient.getInstance().getSessionProcessor().afterMessagesInserted(messages);
            if (insertSuccess && notifySync) {
                // A new list is passed to notifyMessageSync rather than the task's own list.
                processor.notifyMessageSync(new ArrayList<>(messages), false);
            }
        }
        d.v("MessageProcessor::insertLocalMessages success size:" + dbMessages.size());
        // onSuccess is called even when nothing was inserted or the insert failed, and it receives
        // the same list, changed in place.
        if (callback != null) {
            callback.onSuccess(messages);
        }
    }
}
