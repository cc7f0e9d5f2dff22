/*
 * One runnable class does two jobs, chosen by which constructor is used: it runs a callable to
 * complete a task, or it loads every row of the at_me_info table and passes the list to a
 * callback. The kind field picks the branch in run. target and callable are cast to the types that
 * constructor stored, so what each field means depends on kind.
 */
package com.huawei.hmf.tasks.internal;

import android.database.Cursor;

import com.huawei.hmf.tasks.TaskCompletionSource2;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.base.tinyorm.ValueHolder;
import com.sankuai.xm.group.db.AtMeDBProxy;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;
import com.sankuai.xm.monitor.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CallableRunnable implements Runnable {
    
    // 0: run a callable for a task, 1: load all at-me records
    public final int kind;
    /**
     * Completion source for kind 0; query callback for kind 1.
     */
    public final Object target;

    
    /**
     * Callable for kind 0; database proxy for kind 1.
     */
    public final Object callable;

    public CallableRunnable(TaskCompletionSource2 taskCompletionSource2, Callable callable) {
        this.kind = 0;
        this.target = taskCompletionSource2;
        this.callable = callable;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TaskCompletionSource2 taskCompletionSource2 = (TaskCompletionSource2) target;
                try {
                    // Any exception from call(), checked or unchecked, completes the task as
                    // failed instead of escaping to the pool thread.
                    taskCompletionSource2.setResult(((Callable) callable).call());
                } catch (Exception e) {
                    taskCompletionSource2.setException(e);
                }
                return;
                
            default:
                Callback callback = (Callback) target;
                ValueHolder holder = new ValueHolder();
                DatabaseHandle database = ((AtMeDBProxy) callable).proxy.getDatabase();
                Cursor cursor = null;
                try {
                    cursor = ((SysDBDatabase) database).query("at_me_info", null, null, null);
                    // A null or empty cursor returns early, but the finally block still runs, so
                    // the callback is invoked with the holder's value, which was never set.
                    if (cursor == null || cursor.getCount() <= 0) {
                        return;
                    }
                    ArrayList arrayList = new ArrayList();
                    while (cursor.moveToNext()) {
                        // Each row is mapped to an AtMeInfo through the ORM. If a mapping fails,
                        // the loop stops and the rows read so far are dropped, because the list
                        // goes into the holder only after the loop.
                        arrayList.add((AtMeInfo) TinyORM.getInstance().fromCursor(AtMeInfo.class, cursor));
                    }
                    holder.setValue(arrayList);
                } catch (Exception e2) {
                    // Errors are reported, not rethrown, and the callback still fires from the
                    // finally block.
                    StatisticsReporter.reportException("imui", "AtMeInfoDBProxy::queryAll", e2);
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    // Runs on every path (normal end, early return or caught exception), so the
                    // callback is reached on each run.
                    callback.onSuccess(holder.getValue());
                }
                return;
                
        }
    }

    /**
     * Kind 1 stores the proxy in callable and the callback in target, which is what the casts in
     * run's default branch expect.
     */
    public CallableRunnable(AtMeDBProxy atMeDBProxy, Callback queryCallback) {
        this.kind = 1;
        this.callable = atMeDBProxy;
        this.target = queryCallback;
    }
}
