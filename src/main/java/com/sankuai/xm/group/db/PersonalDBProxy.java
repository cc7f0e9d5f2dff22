package com.sankuai.xm.group.db;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.Database;

/**
 * The IM database that the group tables' proxies (GroupMemberDBProxy, GroupPermitDBProxy,
 * AtMeDBProxy's first form) run their tasks on. Its tasks answer their own callbacks, where
 * BaseDBProxy.execute answers the callback itself, so im.cache.DBProxy is not this type; no file
 * shows the database it opens.
 */
public abstract class PersonalDBProxy {
    public abstract Database getDatabase();

    /**
     * Queues the task; the callback is the one the task answers.
     */
    public abstract void execute(Runnable task, Callback callback);

    /**
     * Runs the task on the database's thread; when wait, returns only after it ran.
     */
    public abstract void executeSync(Runnable task, boolean wait);

    public abstract void endTransaction(Database database);
}
