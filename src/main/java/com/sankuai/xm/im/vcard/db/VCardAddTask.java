/*
 * Writes a batch of VCard objects through TinyORM in one database transaction and mirrors each
 * successful write into the shared VCardDBProxy cache under the proxy's lock. Exceptions are
 * reported to statistics rather than thrown.
 */
package com.sankuai.xm.im.vcard.db;

import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.monitor.statistics.StatisticsReporter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * VCard 新增或更新任务
 */
public final class VCardAddTask implements Runnable {
    public final VCardDBProxy dbProxy;
    public final ArrayList cards;

    public VCardAddTask(VCardDBProxy dbProxy, ArrayList cards) {
        this.dbProxy = dbProxy;
        this.cards = cards;
    }

    @Override
    public void run() {
        DatabaseHandle databaseHandle = this.dbProxy.databaseManager.getDatabase();
        try {
            SysDBDatabase sysDBDatabase = (SysDBDatabase) databaseHandle;
            sysDBDatabase.beginTransaction();
            Iterator it = this.cards.iterator();
            while (it.hasNext()) {
                VCard vCard = (VCard) it.next();
                boolean inserted = TinyORM.getInstance().insertOrUpdate(sysDBDatabase, vCard);
                if (inserted) {
                    // Only cards the ORM reports as written are cached, keyed by type and infoId,
                    // so a repeated card overwrites its earlier entry.
                    synchronized (this.dbProxy.lock) {
                        AbstractMap map = this.dbProxy.cache;
                        map.put(VCardDBProxy.buildKey(vCard.getType(), vCard.getInfoId()), vCard);
                    }
                }
            }
            // Reached only when no card threw; an exception jumps straight to the report below.
            sysDBDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            StatisticsReporter.reportException("imui", "VCardDBProxy::add", e);
        } finally {
            SysDBDatabase sysDBDatabase2 = (SysDBDatabase) databaseHandle;
            // The guard skips ending when the handle is closed or no transaction is open.
            if (sysDBDatabase2.isOpen() && sysDBDatabase2.inTransaction()) {
                sysDBDatabase2.endTransaction();
            }
        }
    }
}
