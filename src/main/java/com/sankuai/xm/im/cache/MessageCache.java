package com.sankuai.xm.im.cache;

import com.sankuai.xm.base.tinyorm.annotation.Entity;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.cache.bean.GroupDBMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;
import com.sankuai.xm.im.cache.bean.PubDBMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.HashMap;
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
     * The cached messages of one chat, by uuid in the order they were first cached.
     */
    public static final class SessionCache {
        private final SessionId sessionId;
        private final LinkedHashMap<String, CachedMessage> messages = new LinkedHashMap<>();

        public SessionCache(SessionId sessionId) {
            this.sessionId = sessionId;
        }

        public SessionId getSessionId() {
            return sessionId;
        }

        public LinkedHashMap<String, CachedMessage> getMessages() {
            return messages;
        }
    }
}
