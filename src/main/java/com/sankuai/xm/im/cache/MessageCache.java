package com.sankuai.xm.im.cache;

import android.database.Cursor;

import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.base.tinyorm.annotation.Entity;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.cache.bean.GroupDBMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;
import com.sankuai.xm.im.cache.bean.PubDBMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The messages of the IM database: each category's table (getTableName, getMessageClass) and, in
 * memory, the messages written of each chat, kept per chat key in sessionCaches under lock.
 */
public final class MessageCache {

    public final DBProxy dbProxy;

    public final Object lock = new Object();

    public final HashMap<String, SessionCache> sessionCaches = new HashMap<>();

    public MessageCache(DBProxy dbProxy) {
        this.dbProxy = dbProxy;
    }

    /**
     * The table of the category's messages, or null for a category the database does not keep.
     */
    public static String getTableName(int category) {
        Class<? extends CachedMessage> type = getMessageClass(category);
        if (type == null) {
            return null;
        }
        return type.getAnnotation(Entity.class).name();
    }

    /**
     * The row class of the category's messages: 1 and 9 one-to-one, 2 group, 3, 10 and 11 public
     * accounts; null for any other category.
     */
    public static Class<? extends CachedMessage> getMessageClass(int category) {
        switch (category) {
            case 1:
            case 9:
                return PersonalDBMessage.class;
            case 2:
                return GroupDBMessage.class;
            case 3:
            case 10:
            case 11:
                return PubDBMessage.class;
            default:
                return null;
        }
    }

    public boolean hasSessionCache(SessionId sessionId) {
        synchronized (lock) {
            return sessionCaches.containsKey(sessionId.getKey());
        }
    }

    /**
     * The oldest sts stored of the chat, or 0 when the database holds none of its messages.
     */
    public long queryMinSts(SessionId sessionId) {
        WhereClause clause = appendSessionCondition(sessionId, new WhereClause(0));
        Database database = dbProxy.getDatabase();
        if (clause == null || database == null) {
            return 0L;
        }
        Cursor cursor = ((SysDBDatabase) database).query(getTableName(sessionId.getCategory()),
                new String[]{"MIN(sts)"}, clause.selection, clause.selectionArgs, null, null);
        if (cursor == null) {
            return 0L;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    /**
     * The newest stored message of the chat, or null when it has none.
     */
    public CachedMessage getLatestMessage(SessionId sessionId) {
        WhereClause clause = appendSessionCondition(sessionId, new WhereClause(0));
        Database database = dbProxy.getDatabase();
        if (clause == null || database == null) {
            return null;
        }
        Cursor cursor = ((SysDBDatabase) database).query(getTableName(sessionId.getCategory()), null,
                clause.selection, clause.selectionArgs, "sts DESC", "1");
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return (CachedMessage) TinyORM.getInstance().fromCursor(getMessageClass(sessionId.getCategory()), cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes the chat's messages up to and including stamp, stored and cached.
     */
    public void clearMessages(SessionId sessionId, long stamp) {
        deleteMessages(sessionId, stamp, true);
    }

    /**
     * Deletes the chat's messages older than stamp, stored and cached.
     */
    public void deleteMessagesBefore(SessionId sessionId, long stamp) {
        deleteMessages(sessionId, stamp, false);
    }

    private void deleteMessages(SessionId sessionId, long stamp, boolean inclusive) {
        WhereClause clause = new WhereClause(0);
        clause.selection = inclusive ? "sts<=?" : "sts<?";
        clause.selectionArgs = new String[]{String.valueOf(stamp)};
        clause = appendSessionCondition(sessionId, clause);
        Database database = dbProxy.getDatabase();
        if (clause == null || database == null) {
            return;
        }
        ((SysDBDatabase) database).delete(getTableName(sessionId.getCategory()), clause.selection, clause.selectionArgs);
        synchronized (lock) {
            SessionCache sessionCache = sessionCaches.get(sessionId.getKey());
            if (sessionCache == null) {
                return;
            }
            Iterator<CachedMessage> iterator = sessionCache.messages.values().iterator();
            while (iterator.hasNext()) {
                long sts = iterator.next().getSts();
                if (sts < stamp || inclusive && sts == stamp) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Drops the chat's cached messages; the stored ones stay.
     */
    public void clearSession(String key) {
        synchronized (lock) {
            sessionCaches.remove(key);
        }
    }

    /**
     * The clause narrowed to the chat's rows (chat id and channel; the peer's app for one-to-one
     * chats, the peer for public accounts), its own condition after them; null for a category the
     * database does not keep.
     */
    public static WhereClause appendSessionCondition(SessionId sessionId, WhereClause clause) {
        StringBuilder selection = new StringBuilder("chatId=?");
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(sessionId.getChatId()));
        Class<? extends CachedMessage> type = getMessageClass(sessionId.getCategory());
        if (type == null) {
            return null;
        } else if (type == PersonalDBMessage.class) {
            selection.append(" AND peerAppId=?");
            args.add(String.valueOf(sessionId.getPeerAppId()));
        } else if (type == PubDBMessage.class) {
            selection.append(" AND peerUid=?");
            args.add(String.valueOf(sessionId.getPeerUid()));
        }
        selection.append(" AND channel=?");
        args.add(String.valueOf(sessionId.getChannel()));
        if (clause.selection != null && !clause.selection.isEmpty()) {
            selection.append(" AND (").append(clause.selection).append(')');
            if (clause.selectionArgs != null) {
                Collections.addAll(args, clause.selectionArgs);
            }
        }
        WhereClause result = new WhereClause(clause.flags);
        result.selection = selection.toString();
        result.selectionArgs = args.toArray(new String[0]);
        return result;
    }

    /**
     * Keeps the message in its chat's cache, in place of the copy with the same uuid. With
     * replaceOnly a message that is not cached yet is left out.
     */
    public static void updateCache(MessageCache cache, CachedMessage message, boolean replaceOnly) {
        SessionId sessionId = SessionId.obtain(message);
        if (sessionId == null || message.getMsgUuid() == null) {
            return;
        }
        synchronized (cache.lock) {
            String key = sessionId.getKey();
            SessionCache sessionCache = cache.sessionCaches.get(key);
            if (sessionCache == null) {
                if (replaceOnly) {
                    return;
                }
                sessionCache = new SessionCache(sessionId);
                cache.sessionCaches.put(key, sessionCache);
            }
            LinkedHashMap<String, CachedMessage> messages = sessionCache.getMessages();
            if (replaceOnly && !messages.containsKey(message.getMsgUuid())) {
                return;
            }
            messages.put(message.getMsgUuid(), message);
        }
    }

    /**
     * A where clause with its values, given to the database as parameters.
     */
    public static final class WhereClause {
        public final int flags;
        public String selection;
        public String[] selectionArgs;

        public WhereClause(int flags) {
            this.flags = flags;
        }
    }

    /**
     * The cached messages of one chat, by uuid in the order they were first cached.
     */
    public static final class SessionCache {
        private final SessionId sessionId;
        final LinkedHashMap<String, CachedMessage> messages = new LinkedHashMap<>();
        private boolean boundaryReached;

        public SessionCache(SessionId sessionId) {
            this.sessionId = sessionId;
        }

        public SessionId getSessionId() {
            return sessionId;
        }

        public LinkedHashMap<String, CachedMessage> getMessages() {
            return messages;
        }

        /**
         * The oldest sts of the cached messages, Long.MAX_VALUE when none is cached.
         */
        public long getMinSts() {
            long min = Long.MAX_VALUE;
            for (CachedMessage message : messages.values()) {
                min = Math.min(min, message.getSts());
            }
            return min;
        }

        public void setBoundaryReached(boolean boundaryReached) {
            this.boundaryReached = boundaryReached;
        }
    }
}
