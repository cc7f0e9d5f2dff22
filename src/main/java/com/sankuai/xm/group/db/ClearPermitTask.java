/*
 * Deletes all group_permit rows for one group id and reports the outcome to a PermitCallback
 * through EmptyPageProp.dispatchCallback. The code is 10019 if the delete throws and 0 otherwise,
 * both with the label "addOrUpdate".
 */
package com.sankuai.xm.group.db;

import com.meituan.android.recce.lottie.props.gens.EmptyPageProp;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.group.PermitCallback;

public final class ClearPermitTask implements Runnable {
    public ClearPermitTask(GroupPermitDBProxy groupPermitDBProxy, long groupId, PermitCallback callback) {
        this.proxy = groupPermitDBProxy;
        this.groupId = groupId;
        this.callback = callback;
    }

    public final GroupPermitDBProxy proxy;
    public final long groupId;
    public final PermitCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            DatabaseHandle db = proxy.proxy.getDatabase();
            ((SysDBDatabase) db).delete("group_permit", "gid=?", new String[]{String.valueOf(groupId)});
        } catch (Throwable e) {
            // After the failure code is dispatched the throwable is rethrown, so the success
            // dispatch below is skipped and the caller of run still sees the error.
            EmptyPageProp.dispatchCallback(callback, 10019, "addOrUpdate");
            throw e;
        }
        EmptyPageProp.dispatchCallback(callback, 0, "addOrUpdate");
    }

}
