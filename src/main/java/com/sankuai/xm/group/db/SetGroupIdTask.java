/*
 * Switches a PersonalDBProxy to one group: it stores the group id on it, then opens the database
 * with a config built from that id and no callback.
 */
package com.sankuai.xm.group.db;

import com.sankuai.xm.base.db.BaseDBProxy;

public final class SetGroupIdTask extends BaseDBProxy.DBRunnable {
    public final PersonalDBProxy proxy;

    public SetGroupIdTask(PersonalDBProxy personalDBProxy, long groupId) {
        super();
        this.proxy = personalDBProxy;
        this.groupId = groupId;
    }

    public final long groupId;

    @Override
    public final void run() {
        // Set first, so proxy.groupId already holds the new id when createDatabaseConfig and
        // openDatabase run.
        this.proxy.groupId = groupId;
        this.proxy.openDatabase(this.proxy.createDatabaseConfig(groupId), null);
    }

}
