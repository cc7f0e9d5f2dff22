/*
 * Wipes every stored sync-read record: it lowers the proxy's flag, deletes from msg_sync_read with
 * no selection, then empties the in-memory cache under the lock SyncReadUpdateTask also takes.
 */
package com.sankuai.xm.im.cache;

import com.sankuai.xm.base.systemdb.SysDBDatabase;

public final class ClearSyncReadTask implements Runnable {
    public final SyncReadDBProxy proxy;

    public ClearSyncReadTask(SyncReadDBProxy syncreaddbproxy) {
        proxy = syncreaddbproxy;
    }

    @Override
    public final void run() {
        proxy.flag.set(false);
        ((SysDBDatabase) proxy.dbProxy.getDatabase()).delete("msg_sync_read", null, null);
        synchronized (proxy.lock) {
            proxy.cache.clear();
        }
    }
}
