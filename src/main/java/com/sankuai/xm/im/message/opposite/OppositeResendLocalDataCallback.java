/*
 * Resends the pending read state of locally cached one-to-one messages through OppositeController.
 * For each cached message, only its id is sent, in its own single-id list, through
 * sendOppositeMsgIds with a session id built from that message. The group variant sends the whole
 * message instead. Failure only goes to d.l.
 */
package com.sankuai.xm.im.message.opposite;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OppositeResendLocalDataCallback implements Callback<List<CachedMessage>> {
    public final OppositeController controller;

    public OppositeResendLocalDataCallback(OppositeController oppositeController) {
        this.controller = oppositeController;
    }

    @Override // com.sankuai.xm.base.callback.Callback
    public final void onSuccess(List<CachedMessage> list) {
        if (list != null && list.size() > 0) {
            Iterator<CachedMessage> it = list.iterator();
            while (it.hasNext()) {
                CachedMessage next = it.next();
                // A new list is made per message, so two messages from the same session still
                // cause two sends.
                ArrayList arrayList = new ArrayList();
                arrayList.add(Long.valueOf(next.getMsgId()));
                SessionId sessionId = SessionId.obtain(next);
                this.controller.sendOppositeMsgIds(sessionId, arrayList);
            }
        }
    }

    @Override // com.sankuai.xm.base.callback.Callback
    public final void onFailure(int i, String str) {
        d.l("OppositeController::resendLocalData::queryOppositeMsg error code:%d message:%s", Integer.valueOf(i), str);
    }
}
