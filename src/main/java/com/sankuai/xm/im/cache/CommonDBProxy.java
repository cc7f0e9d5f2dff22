/*
 * Declares the IM module's shared "imkit_db.db" database as a singleton taken from the service
 * registry, and owns a VCardDBProxy bound to it. The base class calls the overridden hooks:
 * setupDatabase builds the database from the app context and a cache strategy, openDatabase loads
 * it by name, initVCardDb creates the vcard proxy and releaseDb releases it.
 */
package com.sankuai.xm.im.cache;

import android.content.Context;

import com.sankuai.xm.base.RuntimeConfig;
import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.DBConfig;
import com.sankuai.xm.base.db.DBFactory;
import com.sankuai.xm.base.db.DBFileUtils;
import com.sankuai.xm.base.db.DBManager;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.im.vcard.db.VCardDBProxy;

public class CommonDBProxy extends BaseDBProxy {
    public VCardDBProxy vCardDb;

    // Holds the singleton provided by the service registry
    public static final class InstanceHolder {
        /**
         * This class loads only on the first getInstance call, so the registry lookup is deferred
         * until then and runs once under the JVM's class initialization.
         */
        public static final CommonDBProxy instance = ServiceManager.getService(CommonDBProxy.class);
    }

    public static CommonDBProxy getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final String getDatabaseName() {
        return "imkit_db.db";
    }

    @Override
    public final String getDatabaseFileName() {
        return "imkit_db.db";
    }

    @Override
    public final void releaseDb() {
        // Expects initVCardDb to have run first, since vCardDb is assigned only there.
        this.vCardDb.release();
    }

    @Override
    public final void initVCardDb() {
        this.vCardDb = new VCardDBProxy(this);
    }

    @Override
    public final void onConfigure(DatabaseHandle databaseHandle) {
    }

    public final VCardDBProxy getVCardDb() {
        return this.vCardDb;
    }

    public final void openDatabase() {
        loadDatabase(getDatabaseName(), null);
    }

    @Override
    public final void setupDatabase() {
        Context context = RuntimeConfig.getInstance().getAppContext();
        DBConfig eVar = new DBConfig(2, createCacheStrategy());
        eVar.setFlags(15);
        createDatabase(context, eVar, getDatabaseName(), false);
    }

    @Override
    public final DBFactory createCacheStrategy() {
        return new com.dianping.nvnetwork.cache.c();
    }

    @Override
    public final String getDatabasePath(String str) {
        // Returns an empty path while the manager is not ready. The argument is ignored; the path
        // joins the inherited dbDirectory with the database name.
        if (!DBManager.getInstance().isReady()) {
            return "";
        }
        return DBFileUtils.getPath(this.dbDirectory, getDatabaseName());
    }

    // Schema version for this database file, -1 for any other file
    @Override
    public final int getDbVersion(String str) {
        // Matching is by substring, so "/x/imkit_db.db" and "imkit_db.db-journal" both give 2,
        // while null or "other.db" give -1.
        return (str == null || !str.contains(getDatabaseName())) ? -1 : 2;
    }
}
