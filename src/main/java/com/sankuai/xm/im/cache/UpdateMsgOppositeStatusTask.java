/*
 * Sets msgOppositeStatus to status for each listed message id. First it runs one UPDATE per id on
 * MessageCache.getTableName(2) inside a single transaction, then it patches the matching
 * CachedMessage in memory while holding manager.lock. The transaction is marked successful before
 * the cache pass, and endTransaction runs in finally after it. An empty id list opens and ends a
 * transaction that changes nothing.
 */
package com.sankuai.xm.im.cache;

import android.content.ContentValues;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.im.cache.bean.CachedMessage;

import java.util.List;
import java.util.Map;

public final class UpdateMsgOppositeStatusTask implements Runnable {

    public final MessageCache manager;

    public final List<Long> msgIds;

    public final int status;

    public UpdateMsgOppositeStatusTask(MessageCache manager, List<Long> msgIds, int status) {
        this.manager = manager;
        this.msgIds = msgIds;
        this.status = status;
    }

    /**
     * 更新消息对端阅读状态
     */
    @Override
    public final void run() {
        Database db = manager.dbProxy.getDatabase();
        try {
            BaseDBProxy.beginTransaction(db);
            // Long.toString unboxes each id, so a null entry throws NullPointerException.
            for (Long id : msgIds) {
                ContentValues values = new ContentValues();
                values.put("msgOppositeStatus", Integer.valueOf(status));
                String tableName = MessageCache.getTableName(2);
                String[] args = new String[]{Long.toString(id)};
                String whereClause = "msgId=?";
                ((SysDBDatabase) db).update(tableName, values, whereClause, args);
            }
            // The database writes are marked successful before the cache walk, so they are not
            // tied to it.
            BaseDBProxy.setTransactionSuccessful(db);

            // 更新缓存中的oppositeStatus
            synchronized (manager.lock) {
                // Cost is ids × sessions × messages. For each id the search stops at the first
                // matching message: the inner break leaves that session, and isMatch makes the
                // outer break skip the remaining sessions. For example, if id 42 is found in
                // session A, session B is not checked even if it also holds 42.
                for (long id : msgIds) {
                    for (String cid : manager.sessionCaches.keySet()) {
                        boolean isMatch = false;
                        MessageCache.SessionCache migs = manager.sessionCaches.get(cid);
                        if (migs == null) {
                            continue;
                        }
                        // Only sessions of category 2 are searched.
                        if (migs.getSessionId().getCategory() != 2) {
                            continue;
                        }
                        Map<?, ?> messages = migs.getMessages();
                        for (Map.Entry<?, ?> entry : messages.entrySet()) {
                            CachedMessage cachedMessage = (CachedMessage) entry.getValue();
                            if (cachedMessage == null) {
                                continue;
                            }
                            if (cachedMessage.getMsgId() == id) {
                                cachedMessage.setMsgOppositeStatus(status);
                                isMatch = true;
                                break;
                            }
                        }
                        if (isMatch) {
                            break;
                        }
                    }
                }
            }
        } finally {
            if (db != null) {
                BaseDBProxy.endTransaction(db);
            }
        }
    }

}
