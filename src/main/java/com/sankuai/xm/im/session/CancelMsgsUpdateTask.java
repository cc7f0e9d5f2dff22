/*
 * Applies session updates for cancelled messages inside one database transaction. run walks the
 * force-cancel map first and then the normal-cancel map, skipping null values, and passes each
 * session to DBProxy.execute as a Tracing-wrapped runnable. Force entries get a
 * ForceCancelSessionUpdater, and normal ones get a DispatchTask built with the argument 1. The
 * transaction is marked successful only after both loops finish, and it is ended in finally, so a
 * thrown exception still closes it.
 */
package com.sankuai.xm.im.session;

import com.sankuai.waimai.machpro.component.list.DispatchTask;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.entry.SessionEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CancelMsgsUpdateTask implements Runnable {
    /**
     * Keyed by SessionId; a null value is skipped rather than submitted.
     */
    public final HashMap<SessionId, SessionEntry> forceSessions;
    public final HashMap<SessionId, SessionEntry> normalSessions;
    /**
     * Only its size is read, in the output after the transaction succeeds.
     */
    public final ArrayList<ImMessage> messages;
    public final SessionProcessor processor;

    public CancelMsgsUpdateTask(SessionProcessor processor, HashMap<SessionId, SessionEntry> forceCancelSession, HashMap<SessionId, SessionEntry> normalCancelSession, ArrayList<ImMessage> newCancelMessages) {
        this.processor = processor;
        this.forceSessions = forceCancelSession;
        this.normalSessions = normalCancelSession;
        this.messages = newCancelMessages;
    }

    @Override
    public final void run() {
        HashMap<SessionId, SessionEntry> normalCancelSession = this.normalSessions;
        HashMap<SessionId, SessionEntry> forceCancelSession = this.forceSessions;
        long start = System.currentTimeMillis();
        // Opened on the same database that setTransactionSuccessful and endTransaction use, so it
        // brackets both loops.
        DBProxy.getInstance().beginTransaction(DBProxy.getInstance().getDatabase());
        try {
            Iterator it = forceCancelSession.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<SessionId, SessionEntry> pairs = (Map.Entry) it.next();
                SessionEntry sessionEntry = pairs.getValue();
                if (sessionEntry == null) {
                    continue;
                }
                // All force entries are submitted before any normal entry, following the order of
                // the two loops.
                DBProxy.getInstance().execute(Tracing.wrap(new ForceCancelSessionUpdater(processor, sessionEntry)), null);
            }
            for (Map.Entry<SessionId, SessionEntry> pairs : normalCancelSession.entrySet()) {
                SessionEntry sessionEntry = pairs.getValue();
                if (sessionEntry == null) {
                    continue;
                }
                DBProxy.getInstance().execute(Tracing.wrap(new DispatchTask(processor, sessionEntry, 1)), null);
            }
            // Reached only if neither loop threw; otherwise the finally block ends the transaction
            // without this flag.
            DBProxy.getInstance().setTransactionSuccessful(DBProxy.getInstance().getDatabase());
            com.google.android.datatransport.runtime.dagger.internal.d.j("SessionProcessor::updateSessionByCancelMsgs, time = "
                    + (System.currentTimeMillis() - start) + ",normal session size = " + normalCancelSession.size()
                    + ", force session size = " + forceCancelSession.size() + ", message size = " + messages.size());
        } finally {
            DBProxy.getInstance().endTransaction(DBProxy.getInstance().getDatabase());
        }
    }
}
