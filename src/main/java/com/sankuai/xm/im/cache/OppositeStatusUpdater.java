/*
 * Sets msgOppositeStatus to 1 for messages on one channel, first in the pub_msg_info table and
 * then in the CachedMessage objects held by manager.sessionCaches, and reports completion with
 * onSuccess(null). The database pass and the cache pass use different filters. The cache pass
 * holds manager.lock, so it does not overlap other code that takes the same lock. An exception
 * from the update propagates before any callback is made.
 */
package com.sankuai.xm.im.cache;

import android.content.ContentValues;

import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.message.opposite.PubAutoReadConfigCallback;

import java.util.Map;

public final class OppositeStatusUpdater implements Runnable {

    public final MessageCache manager;

    public final Long minSts;

    public final Long maxSts;

    public final PubAutoReadConfigCallback callback;

    public final short channel;

    public OppositeStatusUpdater(MessageCache manager, Long minSts, Long maxSts, PubAutoReadConfigCallback callback, short channel) {
        this.manager = manager;
        this.minSts = minSts;
        this.maxSts = maxSts;
        this.callback = callback;
        this.channel = channel;
    }

    @Override
    public final void run() {
        // minSts and maxSts are boxed Longs, so a null in either throws NullPointerException on
        // unboxing here. An inverted range such as minSts 10 with maxSts 5 changes nothing but
        // still reports success.
        if (minSts > maxSts) {
            callback.onSuccess(null);
            return;
        }
        Database db = manager.dbProxy.getDatabase();
        String selection;
        String[] selectionArgs;
        // A maxSts of 0 or below drops the sts bounds and marks every row on the channel.
        if (maxSts <= 0) {
            selection = "channel=?";
            selectionArgs = new String[]{String.valueOf(channel)};
        } else {
            // The lower bound is exclusive and the upper bound inclusive: minSts 100 with maxSts
            // 200 marks rows with sts from 101 to 200.
            selection = "channel=? AND sts<=? AND sts>?";
            selectionArgs = new String[]{String.valueOf(channel), String.valueOf(maxSts), String.valueOf(minSts)};
        }
        ContentValues values = new ContentValues();
        values.put("msgOppositeStatus", Integer.valueOf(1));
        ((SysDBDatabase) db).update("pub_msg_info", values, selection, selectionArgs);

        // 更新缓存中的oppositeStatus
        synchronized (manager.lock) {
            for (String cid : manager.sessionCaches.keySet()) {
                MessageCache.SessionCache migs = manager.sessionCaches.get(cid);
                if (migs == null) {
                    continue;
                }
                if (migs.getSessionId().getChannel() != channel) {
                    continue;
                }
                // A session passes only when its category is 3 or is 10 or above. For example, 2
                // is skipped while 3 and 12 pass.
                if (migs.getSessionId().getCategory() != 3 && migs.getSessionId().getCategory() < 10) {
                    continue;
                }
                Map<?, ?> messages = migs.getMessages();
                for (Map.Entry<?, ?> entry : messages.entrySet()) {
                    CachedMessage cachedMessage = (CachedMessage) entry.getValue();
                    if (cachedMessage == null) {
                        continue;
                    }
                    // Only the upper bound is checked here, so every cached message with sts up to
                    // maxSts is marked, including those at or below minSts.
                    if (cachedMessage.getSts() > maxSts) {
                        continue;
                    }
                    cachedMessage.setMsgOppositeStatus(1);
                }
            }
        }
        callback.onSuccess(null);
    }
}
