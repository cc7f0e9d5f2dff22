/*
 * Applies a list of sync-read updates to msg_sync_read in one transaction, then tells the listener
 * and refreshes the proxy cache. Each record updates the row matching its chat key. On failure the
 * task ends the transaction, reports code 10019 and rethrows. On success it ends the transaction,
 * passes the whole list to onSuccess and, when IMClient caching is on, stores each record under
 * its chat key.
 */
package com.sankuai.xm.im.cache;

import android.content.ContentValues;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.DBException;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.bean.DBSyncRead;
import com.sankuai.xm.im.message.syncread.SyncReadListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class SyncReadUpdateTask implements Runnable {
    public final ArrayList reads;
    public final String[] columns;
    public final SyncReadListener listener;
    public final SyncReadDBProxy proxy;

    public SyncReadUpdateTask(SyncReadDBProxy syncreaddbproxy, ArrayList arraylist, String as[], SyncReadListener synchronizereadlistener) {
        proxy = syncreaddbproxy;
        reads = arraylist;
        columns = as;
        listener = synchronizereadlistener;
    }

    @Override
    public final void run() {
        DatabaseHandle database = null;
        try {
            try {
                database = proxy.dbProxy.getDatabase();
                BaseDBProxy.beginTransaction(database);
                Iterator iterator = reads.iterator();
                while (iterator.hasNext()) {
                    DBSyncRead read = (DBSyncRead) iterator.next();
                    // Only the given columns become values, so the row's other columns keep their
                    // contents.
                    ContentValues values = TinyORM.getInstance().getConverter().toContentValues(read, columns);
                    ((SysDBDatabase) database).update("msg_sync_read", values, "chat_key=?", new String[]{
                            read.getChatKey()
                    });
                }
                BaseDBProxy.setTransactionSuccessful(database);
            } catch (Exception e) {
                DBProxy.logError("SyncReadDBProxy:updateBySessionKey", e.toString());
                // Wrapping as DBException sends every Exception to the outer catch, the one place
                // that ends the transaction and reports failure.
                throw new DBException(e);
            }
        } catch (Throwable e) {
            BaseDBProxy.endTransaction(database);
            listener.onFailure(10019, "updateBySessionKey db error");
            throw e;
        }
        BaseDBProxy.endTransaction(database);
        listener.onSuccess(reads);
        // The cache changes only after a successful transaction, and only under proxy.lock, the
        // lock ClearSyncReadTask takes when it empties the cache.
        if (IMClient.getInstance().isCacheEnabled()) {
            synchronized (proxy.lock) {
                for (DBSyncRead dbsyncread : (ArrayList<DBSyncRead>) reads) {
                    proxy.cache.put(dbsyncread.getChatKey(), dbsyncread);
                }
            }
        }
    }
}
