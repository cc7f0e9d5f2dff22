package com.huawei.hmf.tasks.a;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.group.db.AtMeDBProxy;

/**
 * AtMeDBProxy.clearAll's task: deletes every at-me row.
 */
public final class j implements Runnable {
    public final AtMeDBProxy proxy;

    /** The callback is the one clearAll hands the proxy's executor, which answers it. */
    public j(AtMeDBProxy proxy, Callback callback) {
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        ((SysDBDatabase) proxy.proxy.getDatabase()).delete("at_me_info", null, null);
    }
}
