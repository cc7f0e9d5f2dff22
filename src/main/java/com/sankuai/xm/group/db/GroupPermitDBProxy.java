/*
 * Reads and writes the group_permit table through a PersonalDBProxy. getPermits runs its query
 * through executeSync and hands the rows back in a ResultHolder. The other methods queue work with
 * execute: TaskRunnable for inserts, ClearPermitTask for deletes, and ReplacePermitsTask, which
 * calls clearByGroupId and then addOrUpdate on this object.
 */
package com.sankuai.xm.group.db;

import android.database.Cursor;

import com.meituan.android.recce.lottie.props.gens.EmptyPageProp;
import com.sankuai.sailor.baseadapter.commons.utils.TaskRunnable;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.group.PermitCallback;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;
import com.sankuai.xm.monitor.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

public final class GroupPermitDBProxy extends EmptyPageProp {
    public final PersonalDBProxy proxy;

    public GroupPermitDBProxy(PersonalDBProxy imMsgDatabase) {
        this.proxy = imMsgDatabase;
    }

    public final void addOrUpdate(ArrayList arrayList) {
        // The list goes to TaskRunnable together with this proxy, and no callback is given to
        // execute.
        this.proxy.execute(new TaskRunnable(this, arrayList), null);
    }

    /**
     * Returns null when groupId has no rows or the query throws, and a non-empty list otherwise.
     * The ResultHolder carries the rows out of the runnable and is read only after executeSync has
     * returned.
     */
    public final List<GroupPermit> getPermits(final long groupId) {
        final ResultHolder result = new ResultHolder();
        this.proxy.executeSync(new Runnable() {
            @Override
            public final void run() {
                DatabaseHandle db = GroupPermitDBProxy.this.proxy.getDatabase();
                Cursor cursor = null;
                try {
                    cursor = ((SysDBDatabase) db).query("group_permit", "gid=?", null, new String[]{String.valueOf(groupId)});
                    if (cursor != null && cursor.getCount() > 0) {
                        ArrayList arrayList = new ArrayList();
                        while (cursor.moveToNext()) {
                            arrayList.add((GroupPermit) TinyORM.getInstance().fromCursor(GroupPermit.class, cursor));
                        }
                        // Set only when at least one row exists, which is why an empty group
                        // yields null rather than an empty list.
                        result.setResult(arrayList);
                    }
                } catch (Exception e) {
                    StatisticsReporter.reportException("imui", "GPermitDBProxy::get", e);
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }, true);
        return (List) result.getResult();
    }

    public final void clearByGroupId(long groupId, PermitCallback callback) {
        this.proxy.execute(new ClearPermitTask(this, groupId, callback), callback);
    }

    public final void replace(long groupId, ArrayList arrayList, PermitCallback callback) {
        // The callback is given both to the task, which dispatches the result, and to execute.
        this.proxy.execute(new ReplacePermitsTask(this, groupId, arrayList, callback), callback);
    }
}
