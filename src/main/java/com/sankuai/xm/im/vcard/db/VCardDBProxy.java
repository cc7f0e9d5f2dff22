package com.sankuai.xm.im.vcard.db;

import com.sankuai.xm.base.db.BaseDBProxy;

import java.util.HashMap;

/**
 * The cards kept in the "vcard" table of the IM kit's database, and the cards read or written
 * since, by type and info id. Its add, delete and load tasks write the table on the database's
 * thread and the cache under lock.
 */
public final class VCardDBProxy {
    public final BaseDBProxy databaseManager;
    public final Object lock = new Object();
    public final HashMap<String, VCard> cache = new HashMap<>();

    public VCardDBProxy(BaseDBProxy databaseManager) {
        this.databaseManager = databaseManager;
    }

    /**
     * The cache key of a card: its type and info id, for example "1_123".
     */
    public static String buildKey(int type, String infoId) {
        return type + "_" + infoId;
    }

    /**
     * Drops the cached cards when the database is released.
     */
    public void release() {
        synchronized (lock) {
            cache.clear();
        }
    }
}
