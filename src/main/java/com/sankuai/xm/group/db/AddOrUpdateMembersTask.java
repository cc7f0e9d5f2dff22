/*
 * Writes a batch of group members into the database reached through a GroupMemberDBProxy, all
 * inside one transaction. Each member is inserted or updated through TinyORM with the given column
 * list. GroupMemberDBProxy.addOrUpdate creates this task and hands it to execute.
 */
package com.sankuai.xm.group.db;

import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;
import com.sankuai.xm.monitor.statistics.StatisticsReporter;

import java.util.ArrayList;

public final class AddOrUpdateMembersTask implements Runnable {
    public final GroupMemberDBProxy proxy;

    public AddOrUpdateMembersTask(GroupMemberDBProxy groupMemberDBProxy, ArrayList arrayList, String[] strArr) {
        this.proxy = groupMemberDBProxy;
        this.members = arrayList;
        this.columns = strArr;
    }

    public final ArrayList members;
    /**
     * Passed unchanged to insertOrUpdate for every member; replaceList sends null here.
     */
    public final String[] columns;

    @Override // java.lang.Runnable
    public final void run() {
        SysDBDatabase database = (SysDBDatabase) this.proxy.proxy.getDatabase();
        try {
            database.beginTransaction();
            for (GroupMember member : (ArrayList<GroupMember>) members) {
                TinyORM.getInstance().insertOrUpdate(database, member, columns, null);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            StatisticsReporter.reportException("imui", "GMemberDBProxy::addOrUpdate", e);
        } finally {
            // endTransaction is called only while the database is still open and a transaction is
            // active.
            if (database.isOpen() && database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

}
