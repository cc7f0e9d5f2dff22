/*
 * Replaces the stored member list of one group. It deletes every group_member row with that group
 * id, then passes the new list to GroupMemberDBProxy.addOrUpdate. It dispatches code 0 with the
 * label "replaceList" to the MemberListCallback, or 10019 if either step throws.
 */
package com.sankuai.xm.group.db;

import com.meituan.android.recce.lottie.props.gens.EmptyPageProp;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.group.MemberListCallback;

import java.util.ArrayList;

public final class ReplaceMembersTask implements Runnable {
    public final GroupMemberDBProxy proxy;

    public ReplaceMembersTask(GroupMemberDBProxy groupMemberDBProxy, long groupId, ArrayList arrayList, MemberListCallback callback) {
        this.proxy = groupMemberDBProxy;
        this.groupId = groupId;
        this.members = arrayList;
        this.callback = callback;
    }

    public final long groupId;
    public final ArrayList members;
    public final MemberListCallback callback;


    @Override // java.lang.Runnable
    public final void run() {
        try {
            DatabaseHandle db = proxy.proxy.getDatabase();
            ((SysDBDatabase) db).delete("group_member", "gid=?", new String[]{String.valueOf(groupId)});
            // addOrUpdate is called with null columns; it puts the insert into an
            // AddOrUpdateMembersTask passed to execute, and the success dispatch below follows
            // that hand-off.
            proxy.addOrUpdate(members, null);
        } catch (Throwable e) {
            EmptyPageProp.dispatchCallback(callback, 10019, "replaceList");
            // Rethrown after the failure dispatch, so the success code is never sent once an
            // exception occurs.
            throw e;
        }
        EmptyPageProp.dispatchCallback(callback, 0, "replaceList");
    }

}
