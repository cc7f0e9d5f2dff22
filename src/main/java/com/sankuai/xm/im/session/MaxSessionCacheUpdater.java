/*
 * Removes sessions and messages that match the given categories, service ids and since-time, then
 * refreshes the per-service stamps. run queries the matching sessions, deletes them, and when
 * notify is set removes them from the processor and reports the removal. It then deletes the
 * matching messages. From the queried list, sorted, it pushes session sts values to the
 * new-message manager. Finally it sends a session change when rows were deleted, and it calls
 * callback.onSuccess(null) on every path.
 */
package com.sankuai.xm.im.session;

import com.dianping.util.exception.CryptoHelper;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.SessionCache;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class MaxSessionCacheUpdater implements Runnable {
    public final SeqUpdateCallback callback;
    public final SessionProcessor processor;
    public final short[] categories;
    public final int[] serviceIds;
    public final long sinceTime;
    public final boolean notify;
    public final ResultCallback sessionListener;

    public MaxSessionCacheUpdater(SessionProcessor processor, short[] categories, int[] serviceIds, long sinceTime, boolean notify, ResultCallback sessionListener, SeqUpdateCallback callback) {
        this.processor = processor;
        this.categories = categories;
        this.serviceIds = serviceIds;
        this.sinceTime = sinceTime;
        this.notify = notify;
        this.sessionListener = sessionListener;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SessionCache sessionCache = DBProxy.getInstance().getSessionCache();
        // Read before deleteSessions runs, so the list holds the rows that are about to be
        // removed.
        List<DBSession> sessions = sessionCache.querySessions(categories, serviceIds, sinceTime);
        // The number of rows deleted; the change notification at the end needs this to be positive
        // and the list to be non-empty.
        final int updateCount = sessionCache.deleteSessions(categories, serviceIds, sinceTime);
        if (notify) {
            if (!CollectionUtils.isEmpty(sessions)) {
                ArrayList<SessionId> sessionIds = new ArrayList<>(sessions.size());
                for (DBSession session : sessions) {
                    if (session == null) {
                        continue;
                    }
                    sessionIds.add(SessionId.obtain(session));
                }
                SessionProcessor.removeSessions(-1L, sessionIds);
                processor.notifySessionsRemoved(sinceTime, sessionIds);
            }
        }
        DBProxy.getInstance().getMessageCache().deleteMessages(categories, serviceIds, sinceTime);
        if (!CollectionUtils.isEmpty(sessions)) {
            CryptoHelper.sortMessages(sessions);
            Set<Integer> allService = MessageUtils.getAllService(serviceIds);
            // latest session stamp per service, one entry for each requested service at most
            HashMap<Integer, Long> serviceStsMap = new HashMap<>();
            for (DBSession session : sessions) {
                // Stops once the map is as large as the requested service set; for example, with
                // two services it stops after both have a stamp.
                if (serviceStsMap.size() == allService.size()) {
                    break;
                }
                int service = MessageUtils.getServiceForCategory(session.getCategory());
                // Skips sessions whose category maps to no service (-1) or that have no positive
                // msgId; a later session of the same service overwrites the map entry and calls
                // updateServiceSts again.
                if (service != -1 && session.getMsgId() > 0L) {
                    serviceStsMap.put(service, session.getSts());
                    long sts = session.getSts();
                    IMClient.getInstance().getMessageManager().getNewMessageManager().updateServiceSts(service, sts);
                }
            }
            com.google.android.datatransport.runtime.dagger.internal.d.v("SessionProcessor::updateMaxSessionCache, ret=%s,sessions=%d, categorys=%s",
                    serviceStsMap, sessions.size(), allService);
        } else {
            com.google.android.datatransport.runtime.dagger.internal.d.v("SessionProcessor::updateMaxSessionCache, sessions=null");
        }
        if (updateCount > 0 && !CollectionUtils.isEmpty(sessions)) {
            SessionProcessor.notifySessionChange(SessionProcessor.convertToSessions(processor, sessions, true));
        }
        // Reached even when nothing matched.
        callback.onSuccess(null);
    }
}
