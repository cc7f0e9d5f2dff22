/*
 * Deletes a batch of VCards from the vcard table inside one transaction, matching rows by info_id
 * and type, then drops the same cards from the shared VCardDBProxy cache under its lock.
 * Exceptions are reported to statistics rather than thrown.
 */
package com.sankuai.xm.im.vcard.db;

import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.monitor.statistics.StatisticsReporter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * VCard 删除任务
 */
public final class VCardDeleteTask implements Runnable {
    public final VCardDBProxy dbProxy;
    public final ArrayList cards;

    public VCardDeleteTask(VCardDBProxy dbProxy, ArrayList cards) {
        this.dbProxy = dbProxy;
        this.cards = cards;
    }

    @Override
    public void run() {
        DatabaseHandle databaseHandle = this.dbProxy.databaseManager.getDatabase();
        try {
            SysDBDatabase sysDBDatabase = (SysDBDatabase) databaseHandle;
            sysDBDatabase.beginTransaction();
            for (VCard vCard : (ArrayList<VCard>) this.cards) {
                // Both key values are passed as strings in the where-arguments array, in the same
                // order as the placeholders: infoId first, then type.
                sysDBDatabase.delete("vcard", "info_id=? AND type=?", new String[]{String.valueOf(vCard.getInfoId()), String.valueOf(vCard.getType())});
            }
            sysDBDatabase.setTransactionSuccessful();
            // The cache is cleared only after every delete succeeded, so a failed delete leaves
            // cached entries untouched.
            synchronized (this.dbProxy.lock) {
                Iterator it = this.cards.iterator();
                while (it.hasNext()) {
                    VCard vCard2 = (VCard) it.next();
                    AbstractMap map = this.dbProxy.cache;
                    // Uses the same type-and-infoId key that the add task stores under.
                    map.remove(VCardDBProxy.buildKey(vCard2.getType(), vCard2.getInfoId()));
                }
            }
        } catch (Exception e) {
            StatisticsReporter.reportException("imui", "VCardDBProxy::delete", e);
        } finally {
            SysDBDatabase sysDBDatabase2 = (SysDBDatabase) databaseHandle;
            if (sysDBDatabase2.isOpen() && sysDBDatabase2.inTransaction()) {
                sysDBDatabase2.endTransaction();
            }
        }
    }
}
