/*
 * Reads up to 1000 rows from the table named by MessageCache.getTableName(2) whose channel matches
 * this task's channel and whose msgOppositeStatus is 2. The rows come newest sts first, each is
 * mapped into a PersonalDBMessage by TinyORM, and the whole list goes to callback.onSuccess. A
 * null cursor reports failure code 10019 instead. An exception from the query propagates with no
 * callback call, and the cursor is closed in every case.
 */
package com.sankuai.xm.im.cache;

import android.database.Cursor;

import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;
import com.sankuai.xm.im.message.opposite.GroupResendLocalDataCallback;

import java.util.ArrayList;
import java.util.List;

public final class LoadOppositeMessagesTask implements Runnable {

    public final MessageCache manager;

    public final short channel;

    public final GroupResendLocalDataCallback callback;

    public LoadOppositeMessagesTask(MessageCache manager, short channel, GroupResendLocalDataCallback callback) {
        this.manager = manager;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public final void run() {
        List<CachedMessage> messageList = new ArrayList<>();
        Cursor cursor = null;
        try {
            Database db = manager.dbProxy.getDatabase();
            String selection = "channel=? AND msgOppositeStatus=? ";
            String[] selectionArgs = new String[]{String.valueOf(channel),
                    String.valueOf(2)};
            String sort = "sts DESC";
            String tableName = MessageCache.getTableName(2);
            // The limit and the "sts DESC" sort work together: when more than 1000 rows match, the
            // oldest ones are the ones left out.
            cursor = ((SysDBDatabase) db).query(tableName, null, selection, selectionArgs, sort, String.valueOf(1000));
            if (cursor == null) {
                callback.onFailure(10019, "");
                return;
            }
            // An empty cursor still reaches onSuccess, with an empty list.
            while (cursor.moveToNext()) {
                CachedMessage message = (CachedMessage) TinyORM.getInstance().fromCursor(PersonalDBMessage.class, cursor);
                messageList.add(message);
            }
            callback.onSuccess(messageList);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
