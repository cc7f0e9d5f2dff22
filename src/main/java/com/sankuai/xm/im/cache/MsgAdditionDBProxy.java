/*
 * Reads and writes message additions in the addition table through the shared DBProxy. Writes and
 * the size-based cleanup are queued with execute and return at once. queryByIds hands its query to
 * executeAndWait and reads the holder right after, so its answer depends on that call returning
 * only once the query has run. Every job is wrapped with Tracing.wrap before it is queued.
 */
package com.sankuai.xm.im.cache;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.base.tinyorm.ValueHolder;
import com.sankuai.xm.base.trace.TraceRunnable;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.message.bean.MsgAddition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class MsgAdditionDBProxy {
    public final DBProxy dbProxy;

    public MsgAdditionDBProxy() {
        dbProxy = DBProxy.getInstance();
    }

    public final void add(MsgAddition msgaddition) {
        // An addition that fails valid() is not stored; a valid one becomes a one-item list, so
        // single and batch writes share one path.
        if (!msgaddition.valid())
            com.google.android.datatransport.runtime.dagger.internal.d.A("MsgAdditionDBProxy", "addOrUpdate",
                    "addition invalid,%s", msgaddition);
        else
            addBatch(Collections.singletonList(msgaddition));
    }

    public final void addBatch(List list) {
        // A null or empty list queues nothing; otherwise the batch is queued and the method
        // returns before any row is written.
        if (CollectionUtils.isEmpty(list)) {
            return;
        } else {
            TraceRunnable runnable = Tracing.wrap(new AdditionBatchInsertTask(this, list));
            dbProxy.execute(runnable, null);
            return;
        }
    }

    public final void cleanAsync() {
        TraceRunnable runnable = Tracing.wrap(new Runnable() {
            @Override
            public final void run() {
                Cursor cursor = null;
                try {
                    SysDBDatabase database = (SysDBDatabase) MsgAdditionDBProxy.this.dbProxy.getDatabase();
                    cursor = database.query("addition", null, null, null);
                    int i = 0;
                    // A null cursor counts as zero rows, so the cleanup is then skipped.
                    if (cursor != null)
                        i = cursor.getCount();
                    // The table is only cleared once it holds 3000 rows or more
                    if (i < 3000) {
                        com.google.android.datatransport.runtime.dagger.internal.d.w("MsgAdditionDBProxy",
                                "cleanAsync", "no need clean, count=%d", i);
                        return;
                    }
                    // Clears the whole table rather than trimming it to a limit: a count of 3000
                    // or 4500 both delete every row, and the delete's return value goes to the
                    // call.
                    com.google.android.datatransport.runtime.dagger.internal.d.w("MsgAdditionDBProxy",
                            "cleanAsync", "count=%d", database.delete("addition", null, null));
                } finally {
                    CanvasHelper.closeQuietly(cursor);
                }
            }
        });
        dbProxy.execute(runnable, null);
    }

    public final MsgAddition getById(long l) {
        // Takes the first row of a result sorted by msgid descending, or null when nothing
        // matched.
        List<MsgAddition> list = queryByIds(Collections.singletonList(l));
        if (!CollectionUtils.isEmpty(list))
            return list.get(0);
        return null;
    }

    @Nullable
    public final List<MsgAddition> queryByIds(final Collection<Long> ids) {
        // Returns null both for null or empty ids and when no row matches, because the holder is
        // set only after a non-empty cursor; callers never get an empty list.
        if (CollectionUtils.isEmpty(ids))
            return null;
        final ValueHolder result = new ValueHolder<>();
        TraceRunnable runnable = Tracing.wrap(new Runnable() {
            @Override
            public final void run() {
                // Ids become strings in a set, so duplicates collapse: ids 5, 5, 7 give the two
                // values "5" and "7" for the msgid selection.
                HashSet<String> set = new HashSet<>(ids.size());
                for (Long id : ids) {
                    set.add(id.toString());
                }
                ArrayList<MsgAddition> arraylist = new ArrayList<>();
                SelectionBuilder builder = SelectionBuilder.in("msgid", false, set);
                DatabaseHandle database = dbProxy.getDatabase();
                Cursor cursor = null;
                try {
                    cursor = ((SysDBDatabase) database).query("addition", null, builder.build(), null, "msgid desc", null);
                    if (cursor == null || cursor.getCount() <= 0) {
                        return;
                    }
                    while (cursor.moveToNext()) {
                        arraylist.add((MsgAddition) TinyORM.getInstance().fromCursor(MsgAddition.class, cursor));
                    }
                    result.setValue(arraylist);
                } finally {
                    CanvasHelper.closeQuietly(cursor);
                }
            }
        });
        dbProxy.executeAndWait(runnable);
        return (List) result.getValue();
    }
}
