/*
 * Rebuilds one session after a force cancel. run looks up the stored session by key, and if there
 * is none it only calls handleForceCancel. If the session exists and a last message remains, it
 * builds a new session from that message, keeps or recalculates unread, and saves and notifies
 * only when the result differs from the stored row. If no message remains, it deletes the session,
 * calls handleForceCancel, removes the id from SessionIdCache and sends listeners a copy with
 * status -1.
 */
package com.sankuai.xm.im.session;

import com.dianping.util.exception.CryptoHelper;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.SessionIdCache;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;

public final class ForceCancelSessionUpdater implements Runnable {
    public final SessionEntry entry;
    public final SessionProcessor processor;

    public ForceCancelSessionUpdater(SessionProcessor processor, SessionEntry entry) {
        this.processor = processor;
        this.entry = entry;
    }

    @Override
    public final void run() {
        SessionId sessionId = SessionId.obtain(entry.getMessage());
        DBSession dbSession = DBProxy.getInstance().getSessionCache().getSession(sessionId.getKey());
        if (dbSession == null) {
            IMClient.getInstance().handleForceCancel(sessionId, entry.getMessage().getMsgId());
            return;
        }

        DBMessage dbMessage = DBProxy.getInstance().getMessageCache().getLastMessage(sessionId);
        if (dbMessage != null) {
            DBSession cancelDBSession = new DBSession(dbMessage);
            com.google.android.datatransport.runtime.dagger.internal.d.v("updateSessionByForceCancelMessage, newSession = "
                    + cancelDBSession.getMsgId() + ",content:" + cancelDBSession.getContent());
            // A negative unread on the entry leads to a recount with calculateUnread and the
            // processor's current count; otherwise the stored unread is copied unchanged.
            if (entry.getUnRead() < 0) {
                cancelDBSession.setUnRead(entry.getUnRead());
                int unread = processor.getSessionUnread(sessionId);
                cancelDBSession.setUnRead(SessionProcessor.calculateUnread(cancelDBSession, sessionId, unread, dbSession));
            } else {
                cancelDBSession.setUnRead(dbSession.getUnRead());
            }
            // Skips the write and the notification when the rebuilt row equals the stored one.
            if (!cancelDBSession.equals(dbSession)) {
                final ArrayList<DBSession> dbSessions = new ArrayList<>();
                dbSessions.add(cancelDBSession);

                final ArrayList<SessionEntry> sessions = new ArrayList<>();
                sessions.add(MessageUtils.dbSessionToSession(cancelDBSession));

                SessionProcessor.updateSessionsAndNotify(processor, dbSessions, sessions);
            }
            return;
        }

        DBProxy.getInstance().getSessionCache().deleteSession(sessionId);
        IMClient.getInstance().handleForceCancel(sessionId, entry.getMessage().getMsgId());

        SessionIdCache.getInstance().remove(sessionId);
        SessionEntry cancelSession = MessageUtils.dbSessionToSession(dbSession);
        // Set only on the copy sent to listeners; the stored row was already deleted above.
        cancelSession.setStatus(-1);
        SessionProcessor.notifySessionChange(CryptoHelper.wrapSessionEntryInList(cancelSession));
    }
}
