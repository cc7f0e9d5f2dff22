/*
 * Writes a batch of message additions to the database in one transaction, with one
 * insert-or-replace per item, and then releases the database handle. MsgAdditionDBProxy.addBatch
 * builds this task and queues it on the database proxy.
 */
package com.sankuai.xm.im.cache;

import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.message.bean.MsgAddition;

import java.util.List;

public final class AdditionBatchInsertTask implements Runnable {
    public final MsgAdditionDBProxy dbProxy;
    public final List additions;

    public AdditionBatchInsertTask(MsgAdditionDBProxy msgadditiondbproxy, List list) {
        dbProxy = msgadditiondbproxy;
        additions = list;
    }

    @Override
    public final void run() {
        DatabaseHandle handle = dbProxy.dbProxy.getDatabase();
        try {
            SysDBDatabase database = (SysDBDatabase) handle;
            database.beginTransaction();
            for (MsgAddition addition : (List<MsgAddition>) additions) {
                TinyORM.getInstance().insertOrReplace(database, addition);
            }
            // Reached only when every insert returned without throwing; an exception skips this
            // mark while the finally block still releases the handle.
            database.setTransactionSuccessful();
            database.endTransaction();
        } finally {
            ((SysDBDatabase) handle).release();
        }
    }
}
