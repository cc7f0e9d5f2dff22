/*
 * Inserts a batch of SessionStamp rows in one transaction on the stamp cache's database. After the
 * transaction ends, the stamps whose insert returned an id other than -1 are copied into
 * stampCache.stampMap, keyed by chat key, but only while the memory cache is enabled. The copy
 * sits in finally, so stamps collected before an exception are still merged.
 */
package com.sankuai.xm.im.cache;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.entry.SessionStamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SaveSessionStampsTask implements Runnable {

    public final SessionStampCache stampCache;

    public final ArrayList<SessionStamp> stamps;

    public SaveSessionStampsTask(SessionStampCache stampCache, ArrayList<SessionStamp> stamps) {
        this.stampCache = stampCache;
        this.stamps = stamps;
    }

    @Override
    public final void run() {
        Map<String, SessionStamp> stampMap = new HashMap<>();
        Database db = stampCache.dbProxy.getDatabase();
        try {
            BaseDBProxy.beginTransaction(db);
            for (SessionStamp stamp : stamps) {
                long id = TinyORM.getInstance().insert(db, stamp);
                // An id of -1 marks a failed insert, and that stamp stays out of memory. If two
                // stamps share a chat key, the later one wins in the map.
                if (id != -1L) {
                    stampMap.put(stamp.getChatKey(), stamp);
                }
            }
            BaseDBProxy.setTransactionSuccessful(db);
        } finally {
            BaseDBProxy.endTransaction(db);
            if (!stampMap.isEmpty()) {
                if (IMClient.getInstance().isMemoryCacheEnabled()) {
                    // This takes the same lock that SessionStampCache readers hold, so they never
                    // see a half-merged map.
                    synchronized (stampCache.lock) {
                        stampCache.stampMap.putAll(stampMap);
                    }
                }
            }
        }
    }

}
