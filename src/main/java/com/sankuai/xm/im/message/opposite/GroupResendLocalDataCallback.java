/*
 * Resends locally cached group messages whose read state is still pending, one message at a time.
 * onSuccess receives the query result and makes a separate
 * GroupOppositeController.sendOppositeInfo call per message, with a session id built from that
 * message. onFailure only passes the error code and text to d.l and does not retry.
 */
package com.sankuai.xm.im.message.opposite;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupResendLocalDataCallback implements Callback<List<CachedMessage>> {
    public final GroupOppositeController controller;

    public GroupResendLocalDataCallback(GroupOppositeController groupOppositeController) {
        this.controller = groupOppositeController;
    }

    @Override // com.sankuai.xm.base.callback.Callback
    public final void onSuccess(List<CachedMessage> list) {
        // A null or empty result does nothing.
        if (list != null && list.size() > 0) {
            Iterator<CachedMessage> it = list.iterator();
            while (it.hasNext()) {
                CachedMessage next = it.next();
                // A fresh single-element list is built per message, so three cached messages give
                // three separate sends even when they share a session.
                ArrayList arrayList = new ArrayList();
                arrayList.add(next);
                d.v("%s::resendLocalSendingData info:%s", "GroupOppositeController", next.toString());
                this.controller.sendOppositeInfo(SessionId.obtain(next), arrayList);
            }
        }
    }

    @Override // com.sankuai.xm.base.callback.Callback
    public final void onFailure(int i, String str) {
        d.l("%s::resendLocalData::queryOppositeMsg error code:%d message:%s", "GroupOppositeController", Integer.valueOf(i), str);
    }
}
