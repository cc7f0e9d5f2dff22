/*
 * Replaces a group's permits by calling clearByGroupId and then addOrUpdate on the
 * GroupPermitDBProxy, each of which hands its own task to execute. It dispatches code 0 labelled
 * "replace" once both calls return.
 */
package com.sankuai.xm.group.db;

import com.meituan.android.recce.lottie.props.gens.EmptyPageProp;
import com.sankuai.xm.group.PermitCallback;

import java.util.ArrayList;

public final class ReplacePermitsTask implements Runnable {
    public final GroupPermitDBProxy proxy;

    public ReplacePermitsTask(GroupPermitDBProxy groupPermitDBProxy, long groupId, ArrayList arrayList, PermitCallback callback) {
        this.proxy = groupPermitDBProxy;
        this.groupId = groupId;
        this.permits = arrayList;
        this.callback = callback;
    }

    public final long groupId;
    public final ArrayList permits;
    public final PermitCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        // Passes no callback, so the caller's callback is dispatched only by the line below.
        proxy.clearByGroupId(groupId, null);
        proxy.addOrUpdate(permits);
        EmptyPageProp.dispatchCallback(callback, 0, "replace");
    }

}
