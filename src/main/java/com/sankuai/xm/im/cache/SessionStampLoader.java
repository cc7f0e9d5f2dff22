/*
 * Reads the chat_stamp rows for a list of session ids straight from the database and hands them
 * back through the caller's ResultHolder. SessionStampCache.getStamp reads that holder after
 * executeAndWait returns. A null database or cursor leaves an empty list. Any exception is logged
 * and rethrown as DBException before setResult runs. The cursor is closed in every case.
 */
package com.sankuai.xm.im.cache;

import android.database.Cursor;

import com.sankuai.common.utils.IOUtils;
import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.DBException;
import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.SessionStamp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class SessionStampLoader implements Runnable {

    public final SessionStampCache stampCache;

    public final ArrayList<SessionId> sessionIds;

    public final ResultHolder<List<SessionStamp>> result;

    public SessionStampLoader(SessionStampCache stampCache, ArrayList<SessionId> sessionIds, ResultHolder<List<SessionStamp>> result) {
        this.stampCache = stampCache;
        this.sessionIds = sessionIds;
        this.result = result;
    }

    @Override
    public final void run() {
        // The HashSet drops duplicate keys. Rows come back in query order, not in the order of
        // sessionIds.
        Set<String> chatKeys = new HashSet<>();
        for (SessionId sessionId : sessionIds) {
            chatKeys.add(sessionId.getKey());
        }
        // The query passes null selection args, so the whole filter has to be carried by this
        // built string.
        String selection = SelectionBuilder.in("chat_key", true, chatKeys)
                .build();
        List<SessionStamp> sessionStampList = new LinkedList<>();
        BaseDBProxy dbProxy = stampCache.dbProxy;
        Cursor cursor = null;
        try {
            Database db = dbProxy.getDatabase();
            if (db != null) {
                cursor = ((SysDBDatabase) db).query("chat_stamp", null, selection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        SessionStamp stamp = (SessionStamp) TinyORM.getInstance()
                                .fromCursor(SessionStamp.class, cursor);
                        // Rows that TinyORM maps to null are skipped, not added as null entries.
                        if (stamp != null) {
                            sessionStampList.add(stamp);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DBProxy.logError("SessionStampDBProxy::load", e.toString());
            // Rethrowing skips setResult, so no list is stored in the holder for the failed load.
            throw new DBException(e);
        } finally {
            IOUtils.close(cursor);
        }
        // This is reached with an empty list when the database or cursor was null.
        result.setResult(sessionStampList);
    }

}
