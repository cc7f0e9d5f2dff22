/*
 * Clears local sessions up to the acknowledged points. Each entry in the extensions map holds an
 * ack message id and an ack timestamp for one session. For each stored session it finds, run
 * either queues the whole session for deletion, when the ack covers the latest message, or deletes
 * only the older messages. In both cases it removes the session from the processor and records the
 * ack time as extTs. All extTs values are saved in one call, and the queued sessions are deleted
 * in a batch with a CleanSessionCallback.
 */
package com.sankuai.xm.im.session;

import com.sankuai.xm.base.callback.CallbackUtils;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.SessionCache;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionCleanupTask implements Runnable {
    public final HashMap<SessionId, Long[]> extensions;
    public final SessionProcessor processor;

    public SessionCleanupTask(SessionProcessor processor, HashMap<SessionId, Long[]> extensions) {
        this.processor = processor;
        this.extensions = extensions;
    }

    @Override
    public final void run() {
        SessionCache sessionCache = DBProxy.getInstance().getSessionCache();
        List<DBSession> sessions = sessionCache.getSessions(extensions.keySet());
        if (CollectionUtils.isEmpty(sessions)) {
            return;
        }

        long curTs = com.sankuai.xm.login.LoginManager.getInstance().toServerTime(System.currentTimeMillis());
        HashMap<SessionId, JSONObject> extensionMap = new HashMap<>();
        ArrayList<SessionId> cleanList = new ArrayList<>();
        for (DBSession session : sessions) {
            SessionId sId = SessionId.obtain(session);
            Long[] params = extensions.get(sId);
            // Entries that lack either the id or the timestamp are skipped and get no extTs.
            if (params == null || params.length < 2) {
                continue;
            }
            long ackMsgId = params[0];
            // A non-positive ack timestamp falls back to the current server time.
            long ackTs = params[1] <= 0 ? curTs : params[1];
            long sessionMsgId = session.getMsgId();
            long dbStamp = MessageUtils.msgIdToStamp(ackMsgId);

            // The session is cleared whole when the ack id reaches its msgId, for example ack 500
            // against msgId 480. A session with no positive msgId instead compares the stamp
            // derived from the ack id with its sts.
            if (sessionMsgId > 0 && ackMsgId >= sessionMsgId || sessionMsgId <= 0 && dbStamp >= session.getSts()) {
                cleanList.add(sId);
            } else {
                // Otherwise only messages older than the ack stamp are deleted, and the session
                // row stays.
                DBProxy.getInstance().getMessageCache().deleteMessagesBefore(sId, dbStamp);
            }
            SessionProcessor.removeSessions(-1L, Collections.singletonList(sId));

            try {
                JSONObject ext = new JSONObject();
                ext.put("extTs", ackTs);
                extensionMap.put(sId, ext);
            } catch (JSONException ignore) {
            }
        }
        // Runs even when the map is empty because every entry was skipped.
        processor.saveExtensions(extensionMap);
        if (!cleanList.isEmpty()) {
            CleanSessionCallback requestCallback = new CleanSessionCallback(cleanList);

            if (CollectionUtils.isEmpty(cleanList)) {
                CallbackUtils.onSuccess(requestCallback, null);
                return;
            }
            DBProxy.getInstance().execute(Tracing.wrap(new BatchDeleteSessionTask(processor, cleanList, requestCallback)), requestCallback);
        }
    }
}
