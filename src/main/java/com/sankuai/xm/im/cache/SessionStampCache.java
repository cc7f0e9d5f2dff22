/*
 * Serves session stamp reads from stampMap after a load has run, and otherwise queries chat_stamp
 * directly through SessionStampLoader. ensureLoaded blocks the caller while a NumberTask runs on
 * the dbProxy executor, then trusts whatever the loaded flag holds. Saves and updates first try
 * that load and then queue their task without waiting. Removal and deleteAll change both the table
 * and the map. Every access to stampMap holds lock, and loaded is an AtomicBoolean so it can be
 * read without the lock.
 */
package com.sankuai.xm.im.cache;

import com.meituan.android.recce.pay.view.autochangetext.NumberTask;
import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.SessionStamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps chat_stamp rows in stampMap, keyed by chat key, while the memory cache is on. Database
 * work runs on the dbProxy executor.
 */
public final class SessionStampCache {

    /**
     * The same proxy is reached by the save, update and load tasks through this field.
     */
    public final DBProxy dbProxy;

    /**
     * Read and written only while holding lock, both here and in the task classes.
     */
    public final HashMap<String, SessionStamp> stampMap;

    /**
     * Only cleared in this class, by reset and deleteAll, so the next ensureLoaded runs the load
     * again.
     */
    public final AtomicBoolean loaded;

    public final Object lock;

    public SessionStampCache(DBProxy dbProxy) {
        this.dbProxy = dbProxy;
        this.stampMap = new HashMap<>();
        this.loaded = new AtomicBoolean(false);
        this.lock = new Object();
    }

    /**
     * Returns true only when memory caching is on and the flag is set after any load attempt. A
     * false result sends getStamp to the direct database query.
     */
    public final boolean ensureLoaded() {
        if (!IMClient.getInstance().isMemoryCacheEnabled()) {
            return false;
        }
        if (loaded.get()) {
            return true;
        }

        // executeAndWait blocks until the task finishes, which is why the flag can be read again
        // right after it.
        dbProxy.executeAndWait(Tracing.wrap(new NumberTask(this, 3)));
        return loaded.get();
    }

    /**
     * The map is emptied and the flag cleared, so the next read triggers a fresh load.
     */
    public final void reset() {
        synchronized (lock) {
            stampMap.clear();
        }
        loaded.set(false);
    }

    /**
     * The key is turned into a SessionId and wrapped in a one-element list, so the memory and
     * database paths share the same list-based lookup. Only the first match is returned.
     */
    public final SessionStamp getStamp(String chatKey) {
        SessionId sessionId = SessionId.fromKey(chatKey);
        ArrayList<SessionId> sessionIds = CollectionUtils.asList(new SessionId[]{sessionId});
        List<SessionStamp> list;
        if (ensureLoaded()) {
            list = new ArrayList<>();
            synchronized (lock) {
                for (SessionId si : sessionIds) {
                    SessionStamp stamp = stampMap.get(si.getKey());
                    if (stamp != null) {
                        list.add(stamp);
                    }
                }
            }
        } else {
            ResultHolder<List<SessionStamp>> result = new ResultHolder<>();
            dbProxy.executeAndWait(Tracing.wrap(new SessionStampLoader(this, sessionIds, result)));
            list = result.getResult();
        }
        // A miss on either path returns null.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    public final void saveStamps(final ArrayList<SessionStamp> stamps) {
        if (stamps.isEmpty()) {
            return;
        }

        // The blocking load runs before the save is queued, so the save task's merge lands on a
        // loaded map.
        if (!loaded.get()) {
            ensureLoaded();
        }

        // The call returns before the insert happens, and the caller gets no result.
        dbProxy.execute(
            Tracing.wrap(new SaveSessionStampsTask(SessionStampCache.this, stamps)),
            null
        );
    }

    public final void updateStamps(final ArrayList<SessionStamp> stamps, final String... columns) {
        if (CollectionUtils.isEmpty(stamps)) {
            return;
        }

        if (!loaded.get()) {
            ensureLoaded();
        }

        dbProxy.execute(Tracing.wrap(new UpdateSessionStampsTask(this, stamps, columns)), null);
    }

    /**
     * Runs on the executor whether or not a load has happened, deleting the row and then the map
     * entry for the same key.
     */
    public final void removeStamp(final String chatKey) {
        dbProxy.execute(Tracing.wrap(new Runnable() {
            @Override
            public void run() {
                Database db = dbProxy.getDatabase();
                String[] args = {chatKey};
                ((SysDBDatabase) db).delete("chat_stamp", "chat_key=?", args);
                synchronized (lock) {
                    stampMap.remove(chatKey);
                }
            }
        }), null);
    }

    public final void deleteAll() {
        // The flag is cleared before the table and map are emptied, so a later ensureLoaded
        // reloads instead of trusting the cleared map.
        dbProxy.executeExclusive(Tracing.wrap(new Runnable() {
            @Override
            public void run() {
                loaded.set(false);
                Database db = dbProxy.getDatabase();
                ((SysDBDatabase) db).delete("chat_stamp", null, null);
                synchronized (lock) {
                    stampMap.clear();
                }
            }
        }), true);
    }

}
