/*
 * Hands out one shared proxy over the per-user IM database. getDatabase passes the client's
 * current context and uid, the "xm_im_" prefix, version 2 and a new Schema to openForUser. Schema
 * creates the session stamp and message tables in a fresh file, and adds the message tables when
 * an older file is upgraded. The session stamp and message caches are built on first request and
 * keep this proxy, asking it for the database on each query.
 */
package com.sankuai.xm.im.cache;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.db.LayoutController;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.bean.GroupDBMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;
import com.sankuai.xm.im.cache.bean.PubDBMessage;
import com.sankuai.xm.im.session.entry.SessionStamp;
import com.sankuai.xm.log.Logger;

/**
 * The signed-in user's IM database (one file per user) and its caches. Until a user has signed
 * in there is no database, and getDatabase answers null.
 */
public final class DBProxy extends BaseDBProxy {
    /**
     * Raising it makes onUpgrade run with the old number, so each new version needs its own
     * oldVersion check there.
     */
    private static final int VERSION = 2;
    private static final DBProxy INSTANCE = new DBProxy();

    private SessionStampCache sessionStampCache;
    private MessageCache messageCache;

    private DBProxy() {
        super("im");
    }

    public static DBProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public Database getDatabase() {
        IMClient client = IMClient.getInstance();
        return openForUser(client.getContext(), client.getUid(), "xm_im_", VERSION, new Schema());
    }

    /**
     * Synchronized on the proxy, as getMessageCache is, so two threads asking at once get the same
     * cache.
     */
    public synchronized SessionStampCache getSessionStampCache() {
        if (sessionStampCache == null) {
            sessionStampCache = new SessionStampCache(this);
        }
        return sessionStampCache;
    }

    public synchronized MessageCache getMessageCache() {
        if (messageCache == null) {
            messageCache = new MessageCache(this);
        }
        return messageCache;
    }

    public static void logError(String action, String message) {
        Logger.error("DBProxy", "%s: %s", action, message);
    }

    public static void reportError(String action, String message) {
        Logger.error("DBProxy", "%s failed: %s", action, message);
    }

    private static final class Schema implements LayoutController {
        @Override
        public void onCreate(SysDBDatabase database) {
            TinyORM.getInstance().createTable(database, SessionStamp.class);
            createMessageTables(database);
        }

        /** Version 2 adds the message tables. */
        @Override
        public void onUpgrade(SysDBDatabase database, int oldVersion, int newVersion) {
            // A version 1 file opened at version 2 gets the three message tables; a fresh file
            // already has them from onCreate.
            if (oldVersion < 2) {
                createMessageTables(database);
            }
        }

        private static void createMessageTables(SysDBDatabase database) {
            TinyORM.getInstance().createTable(database, PersonalDBMessage.class);
            TinyORM.getInstance().createTable(database, GroupDBMessage.class);
            TinyORM.getInstance().createTable(database, PubDBMessage.class);
        }

        @Override
        public void onDowngrade(SysDBDatabase database, int oldVersion, int newVersion) {
        }
    }
}
