/*
 * Deletes rows from the at_me_info table: all of them through clearAll, or those matching a group
 * id or a uuid. Each deletion is a runnable passed to the wrapped BaseDBProxy's execute.
 */
package com.sankuai.xm.group.db;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;

public final class AtMeDBProxy {
    public final BaseDBProxy proxy;

    public AtMeDBProxy(BaseDBProxy imMsgDatabase) {
        this.proxy = imMsgDatabase;
    }

    public final void clearAll(Callback callback) {
        // The callback goes both into the runnable and to execute as its second argument.
        this.proxy.execute(new com.huawei.hmf.tasks.a.j(this, callback), callback);
    }

    /**
     * Example: groupId 42 deletes the rows whose gid is "42". No callback is given to execute.
     */
    public final void deleteByGroupId(long groupId) {
        this.proxy.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DatabaseHandle db = AtMeDBProxy.this.proxy.getDatabase();
                ((SysDBDatabase) db).delete("at_me_info", "gid=?", new String[]{String.valueOf(groupId)});
            }
        }, null);
    }

    public final void deleteByUuid(final String str) {
        // A null uuid returns before anything is queued, so the delete never binds a null
        // argument.
        if (str == null) {
            return;
        }
        this.proxy.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DatabaseHandle db = AtMeDBProxy.this.proxy.getDatabase();
                ((SysDBDatabase) db).delete("at_me_info", "uuid=?", new String[]{str});
            }
        }, null);
    }
}
