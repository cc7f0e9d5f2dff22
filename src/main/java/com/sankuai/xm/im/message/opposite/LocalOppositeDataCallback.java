/*
 * Rebuilds group read-state info from stored rows and delivers it to the group controller as one
 * batch. For each DBGroupOpposite row, it looks up the matching message and combines the message's
 * status with the row's read and unread uid strings. It then calls notifyReceiveOppositeInfo once,
 * with the chat id of the session given at construction. Rows whose message is not found are
 * skipped.
 */
package com.sankuai.xm.im.message.opposite;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBGroupOpposite;
import com.sankuai.xm.im.message.bean.BaseMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LocalOppositeDataCallback implements Callback<List<DBGroupOpposite>> {
    public final GroupOppositeController controller;
    /**
     * Only this session's chat id is used, and it goes with the whole batch rather than being read
     * per row.
     */
    public final SessionId sessionId;

    public LocalOppositeDataCallback(GroupOppositeController groupOppositeController, SessionId sessionId) {
        this.controller = groupOppositeController;
        this.sessionId = sessionId;
    }

    @Override // com.sankuai.xm.base.callback.Callback
    public final void onSuccess(List<DBGroupOpposite> list) {
        DBGroupOpposite next;
        if (!CollectionUtils.isEmpty(list)) {
            ArrayList arrayList = new ArrayList();
            Iterator<DBGroupOpposite> it = list.iterator();
            GroupOppositeController groupOppositeController;
            while (true) {
                boolean hasNext = it.hasNext();
                // The controller is copied into the local on every pass, including the last one
                // that breaks, so it is set for the notify call after the loop.
                groupOppositeController = this.controller;
                if (!hasNext) {
                    break;
                }
                next = it.next();
                BaseMessage message = DBProxy.getInstance().getMessageStore().queryMessage(2, next.getMsgId());
                if (message == null) {
                    d.l("%s::notifyLocalOppositeData not found msgId:%d", "GroupOppositeController", Long.valueOf(next.getMsgId()));
                } else {
                    d.v("%s::notifyLocalOppositeData msgid:%d", "GroupOppositeController", Long.valueOf(next.getMsgId()));
                    GroupOppositeController.GroupOppositeInfo groupOppositeInfo = new GroupOppositeController.GroupOppositeInfo();
                    groupOppositeInfo.setMsgId(next.getMsgId());
                    // The status comes from the stored message, while the read and unread uid
                    // lists come from the row's strings via parseUids.
                    groupOppositeInfo.setOppositeStatus(message.getMsgOppositeStatus());
                    groupOppositeInfo.setReadUids(GroupOppositeController.parseUids(next.getReadUids()));
                    groupOppositeInfo.setUnreadUids(GroupOppositeController.parseUids(next.getUnreadUids()));
                    arrayList.add(groupOppositeInfo);
                }
            }
            // For example, three rows with one message missing give a single notify with two
            // infos; if every message is missing, no notify is sent.
            if (!CollectionUtils.isEmpty(arrayList)) {
                groupOppositeController.notifyReceiveOppositeInfo(arrayList, this.sessionId.getChatId());
            }
        }
    }

    @Override // com.sankuai.xm.base.callback.Callback
    public final void onFailure(int i, String str) {
        d.l("%s::notifyLocalOppositeData fail code:%d message:%s", "GroupOppositeController", Integer.valueOf(i), str);
    }
}
