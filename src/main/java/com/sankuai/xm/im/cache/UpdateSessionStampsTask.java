/*
 * Updates the given columns of each SessionStamp in one transaction through TinyORM. It then
 * merges the stamps reported as successful into stampCache.stampMap, keyed by chat key, but only
 * while the memory cache is enabled. Failed updates are left out of the map. The merge sits in
 * finally, so successes collected before an exception still reach memory.
 */
package com.sankuai.xm.im.cache;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.entry.SessionStamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class UpdateSessionStampsTask implements Runnable {

    public final SessionStampCache stampCache;

    public final ArrayList<SessionStamp> stamps;

    public final String[] columns;

    public UpdateSessionStampsTask(SessionStampCache stampCache, ArrayList<SessionStamp> stamps, String[] columns) {
        this.stampCache = stampCache;
        this.stamps = stamps;
        this.columns = columns;
    }

    @Override
    public final void run() {
        Map<String, SessionStamp> stampMap = new HashMap<>();
        Database db = stampCache.dbProxy.getDatabase();
        try {
            BaseDBProxy.beginTransaction(db);

            // One holder is reused across the loop, so each result is read right after its own
            // update call.
            ResultHolder<SessionStamp> result = new ResultHolder<>();
            for (SessionStamp stamp : stamps) {
                TinyORM.getInstance().update(
                        stampCache.dbProxy.getDatabase(),
                        stamp,
                        columns,
                        result
                );
                if (result.isSuccess()) {
                    // The map stores the object the ORM put in the holder, not the input stamp.
                    stampMap.put(stamp.getChatKey(), result.getResult());
                } else {
                    com.google.android.datatransport.runtime.dagger.internal.d.z("SessionStampDBProxy::update db action failed %s.", stamp);
                }
            }

            BaseDBProxy.setTransactionSuccessful(db);
        } finally {
            BaseDBProxy.endTransaction(db);
            if (!stampMap.isEmpty()) {
                if (IMClient.getInstance().isMemoryCacheEnabled()) {
                    synchronized (stampCache.lock) {
                        stampCache.stampMap.putAll(stampMap);
                    }
                }
            }
        }
    }

}
