package com.sankuai.xm.im.cache;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.im.cache.bean.DBSyncRead;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The chats' read marks kept in the "msg_sync_read" table of the user's IM database, and the rows
 * written since, by chat key. Its update and clear tasks write the table on the database's thread
 * and the cache under lock.
 */
public final class SyncReadDBProxy {
    public final BaseDBProxy dbProxy;
    public final Object lock = new Object();
    public final HashMap<String, DBSyncRead> cache = new HashMap<>();
    /** Reset when the table is cleared. */
    public final AtomicBoolean flag = new AtomicBoolean(false);

    public SyncReadDBProxy(BaseDBProxy dbProxy) {
        this.dbProxy = dbProxy;
    }
}
