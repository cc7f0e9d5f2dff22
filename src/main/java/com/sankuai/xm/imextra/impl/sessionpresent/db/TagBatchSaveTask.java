/*
 * Runnable that writes each DBSessionMsgSpecialTag in tags to the table proxy's database with
 * TinyORM insertOrReplace, inside a single transaction opened on that database handle.
 */
package com.sankuai.xm.imextra.impl.sessionpresent.db;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.tinyorm.TinyORM;

import java.util.ArrayList;
import java.util.Iterator;

public final class TagBatchSaveTask implements Runnable {
    public final SessionMsgSpecialTagTableProxy table;
    public final ArrayList tags;

    public TagBatchSaveTask(SessionMsgSpecialTagTableProxy tableProxy, ArrayList tagList) {
        this.table = tableProxy;
        this.tags = tagList;
    }

    @Override
    public final void run() {
        BaseDBProxy baseDBProxy = this.table.dbProxy;
        // Both locals hold the same dbProxy; the handle comes from the first and every transaction
        // call goes to the second.
        BaseDBProxy baseDBProxy2 = this.table.dbProxy;
        DatabaseHandle database = baseDBProxy.getDatabase();
        try {
            baseDBProxy2.beginTransaction(database);
            Iterator it = this.tags.iterator();
            while (it.hasNext()) {
                // An element that is not a DBSessionMsgSpecialTag throws a ClassCastException
                // here, leaving the transaction unmarked.
                TinyORM.getInstance().insertOrReplace(database, (DBSessionMsgSpecialTag) it.next());
            }
            // Reached only if every insert returned without throwing; on an exception this is
            // skipped, yet endTransaction in the finally block still closes the transaction.
            baseDBProxy2.setTransactionSuccessful(database);
        } finally {
            baseDBProxy2.endTransaction(database);
        }
    }
}
