/*
 * Processes a batch of incoming messages. run sorts the list, keeps only the first message per
 * session in sorted order, and moves receipt messages into a separate list. It filters the rest
 * with filterMessages(6, ...) and reports whatever that returns as received. Receipts go to
 * handleMessages(1, ...), and unless silent is set the category change is announced with extra.
 */
package com.sankuai.xm.im.session;

import com.dianping.util.exception.CryptoHelper;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.ReceiptMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MessageListProcessor implements Runnable {
    public final SessionProcessor processor;
    public final ArrayList<ImMessage> msgList;
    public final int category;
    public final boolean silent;
    public final int extra;

    public MessageListProcessor(SessionProcessor processor, ArrayList<ImMessage> msgList, int category, boolean silent, int extra) {
        this.processor = processor;
        this.msgList = msgList;
        this.category = category;
        this.silent = silent;
        this.extra = extra;
    }

    @Override
    public final void run() {
        CryptoHelper.sortMessages(msgList);
        // Sessions already seen; every later message from a seen session is removed from msgList
        // in place.
        Set<SessionId> sessionIds = new HashSet<>();
        List<ImMessage> receiptMessages = new ArrayList<>();
        // 消息去重，方便生成会话
        Iterator<ImMessage> iterator = msgList.iterator();
        while (iterator.hasNext()) {
            ImMessage message = iterator.next();
            SessionId sessionId = SessionId.obtain(message);
            if (sessionIds.contains(sessionId)) {
                iterator.remove();
            } else {
                // A receipt that comes first in its session still marks that session as seen, so
                // for example [receipt A, text A] moves receipt A out and drops text A.
                if (message instanceof ReceiptMessage) {
                    iterator.remove();
                    receiptMessages.add(message);
                }
                sessionIds.add(sessionId);
            }
        }
        // At this point msgList holds at most one message per session and no receipts.
        List<ImMessage> repeatMessages = IMClient.getInstance().getMessageManager().filterMessages(6, msgList);
        if (!CollectionUtils.isEmpty(repeatMessages)) {
            com.google.android.datatransport.runtime.dagger.internal.d.v("%s onIMMessageList notify message:%d, category:%d",
                    "SessionProcessor::", repeatMessages.size(), category);
            IMClient.getInstance().getMessageManager().notifyReceivedMessages(repeatMessages, true);
        }
        IMClient.getInstance().getMessageManager().handleMessages(1, receiptMessages);

        if (!silent) {
            SessionProcessor.notifyCategoryChanged(category, extra);
        }
    }
}
