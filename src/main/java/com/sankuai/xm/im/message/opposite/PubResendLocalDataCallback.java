/*
 * Resends pending public-session read records kept in the local database. For each DBPubOpposite
 * row, it rebuilds the session id from the row's key and calls PubOppositeController.sendOpposite
 * with the row's stored sending time. A null or empty result sends nothing, and failure is only
 * reported to d.l.
 */
package com.sankuai.xm.im.message.opposite;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.cache.bean.DBPubOpposite;
import com.sankuai.xm.im.session.SessionId;

import java.util.Iterator;
import java.util.List;

public final class PubResendLocalDataCallback implements Callback<List<DBPubOpposite>> {
    public final PubOppositeController controller;

    public PubResendLocalDataCallback(PubOppositeController pubOppositeController) {
        this.controller = pubOppositeController;
    }

    @Override // com.sankuai.xm.base.callback.Callback
    public final void onSuccess(List<DBPubOpposite> list) {
        if (list != null && list.size() > 0) {
            Iterator<DBPubOpposite> it = list.iterator();
            while (it.hasNext()) {
                DBPubOpposite next = it.next();
                d.v("PubOppositeController::resendLocalData %s", next.toString());
                // The stored sending time is reused rather than the current time, so the resend
                // carries the time the record was first queued.
                this.controller.sendOpposite(SessionId.fromKey(next.getKey()), next.getSendingTime());
            }
        }
    }

    @Override // com.sankuai.xm.base.callback.Callback
    public final void onFailure(int i, String str) {
        d.l("PubOppositeController::resendLocalData::queryPubOppositeSending error code:%d message:%s", Integer.valueOf(i), str);
    }
}
