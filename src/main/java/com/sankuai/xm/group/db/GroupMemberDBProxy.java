/*
 * Reads and writes the group_member table. Each operation is wrapped in a Runnable or one of the
 * task classes and passed to PersonalDBProxy.execute, with a callback or null. Writes go through
 * AddOrUpdateMembersTask, RemoveMembersTask and ReplaceMembersTask, which reach the database back
 * through this object's proxy field. ReplaceMembersTask also calls addOrUpdate on this object
 * after its delete.
 */
package com.sankuai.xm.group.db;

import android.database.Cursor;

import com.meituan.android.recce.lottie.props.gens.EmptyPageProp;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.group.MemberListCallback;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;
import com.sankuai.xm.monitor.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

public final class GroupMemberDBProxy extends EmptyPageProp {
    /**
     * Shared with the task classes, which call proxy.proxy.getDatabase() to reach the same
     * database.
     */
    public final PersonalDBProxy proxy;

    public GroupMemberDBProxy(PersonalDBProxy personalDBProxy) {
        this.proxy = personalDBProxy;
    }

    /**
     * An empty list returns without queueing anything. strArr is the column list used for each
     * insertOrUpdate and may be null.
     */
    public final void addOrUpdate(ArrayList arrayList, String[] strArr) {
        if (arrayList.isEmpty()) {
            return;
        }
        this.proxy.execute(new AddOrUpdateMembersTask(this, arrayList, strArr), null);
    }

    public final void deleteByGroupId(long groupId) {
        this.proxy.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DatabaseHandle db = GroupMemberDBProxy.this.proxy.getDatabase();
                ((SysDBDatabase) db).delete("group_member", "gid=?", new String[]{String.valueOf(groupId)});
            }
        }, null);
    }

    /**
     * The callback gets null, not an empty list, when the cursor is null, has no rows, or the
     * query throws before the list exists. An exception while reading rows still delivers the ones
     * added so far.
     */
    public final void getList(final long groupId, final Callback<List<GroupMember>> callback) {
        this.proxy.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Callback callback2 = callback;
                DatabaseHandle db = GroupMemberDBProxy.this.proxy.getDatabase();
                ArrayList arrayList = null;
                Cursor cursor = null;
                try {
                    cursor = ((SysDBDatabase) db).query("group_member", "gid=?", null, new String[]{String.valueOf(groupId)});
                    if (cursor != null && cursor.getCount() > 0) {
                        arrayList = new ArrayList();
                        while (cursor.moveToNext()) {
                            // Each row is mapped to a GroupMember by TinyORM from the cursor's
                            // current position.
                            arrayList.add((GroupMember) TinyORM.getInstance().fromCursor(GroupMember.class, cursor));
                        }
                    }
                } catch (Exception e) {
                    StatisticsReporter.reportException("imui", "GMemberDBProxy::getList", e);
                } finally {
                    // The callback always gets what was read, also after an error.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (callback2 != null) {
                        callback2.onSuccess(arrayList);
                    }
                }
            }
        }, callback);
    }

    public final void removeMembers(ArrayList arrayList) {
        // An empty list returns without queueing a RemoveMembersTask.
        if (arrayList.isEmpty()) {
            return;
        }
        this.proxy.execute(new RemoveMembersTask(this, arrayList), null);
    }

    public final void replaceList(final long groupId, ArrayList arrayList, MemberListCallback callback) {
        // An empty list returns before anything is queued, so the group's stored members stay as
        // they are and the callback is neither invoked nor given to execute.
        if (arrayList.isEmpty()) {
            return;
        }
        this.proxy.execute(new ReplaceMembersTask(this, groupId, arrayList, callback), callback);
    }
}
