/*
 * Callback for saving sessions. When the save succeeds with a non-empty result list, it passes the
 * first saved row's key, status and uuid to a static helper and then notifies listeners with the
 * held sessions. An empty result notifies no one. On failure it passes the code and reason to a
 * static helper.
 */
package com.sankuai.xm.im.session;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.session.entry.SessionEntry;

import java.util.ArrayList;
import java.util.List;

public final class SaveAndNotifyCallback implements Callback<List<DBSession>> {
    public final ArrayList<SessionEntry> sessions;
    public final SessionProcessor processor;

    public SaveAndNotifyCallback(SessionProcessor processor, ArrayList<SessionEntry> sessions) {
        this.processor = processor;
        this.sessions = sessions;
    }

    @Override
    public final void onSuccess(List<DBSession> resultList) {
        if (!CollectionUtils.isEmpty(resultList)) {
            com.google.android.datatransport.runtime.dagger.internal.d.v("SessionProcessor::saveAndNotifySessionChange=>dbSessionList.get(0):key:%s,status:%s,uuid:%s",
                    resultList.get(0).getKey(), resultList.get(0).getMsgStatus(), resultList.get(0).getMsgUuid());
            // Sends the sessions given at construction, not the rows that were returned.
            SessionProcessor.notifySessionList(sessions);
        }
    }

    @Override
    public final void onFailure(int code, String reason) {
        com.google.android.datatransport.runtime.dagger.internal.d.l("SessionProcessor::saveAndNotifySessionChange onFailure code:%d, message:%s",
                code, reason);
    }
}
