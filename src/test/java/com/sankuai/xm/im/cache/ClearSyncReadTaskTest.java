package com.sankuai.xm.im.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.db.LayoutController;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.im.cache.bean.DBSyncRead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearSyncReadTaskTest {

    @Test
    public void clearingDropsEveryReadMarkRowAndTheCacheAndResetsTheFlag() {
        final SysDBDatabase database = SysDBDatabase.open(RuntimeEnvironment.getApplication(), "sync_read_test.db", 1, new LayoutController() {
            @Override
            public void onCreate(SysDBDatabase db) {
                db.execSQL("CREATE TABLE msg_sync_read (chat_key TEXT PRIMARY KEY)");
                db.execSQL("INSERT INTO msg_sync_read VALUES ('1_2'), ('1_3')");
            }

            @Override
            public void onUpgrade(SysDBDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onDowngrade(SysDBDatabase db, int oldVersion, int newVersion) {
            }
        });
        SyncReadDBProxy proxy = new SyncReadDBProxy(new BaseDBProxy("sync_read_test") {
            @Override
            public Database getDatabase() {
                return database;
            }
        });
        proxy.cache.put("1_2", new DBSyncRead());
        proxy.flag.set(true);

        new ClearSyncReadTask(proxy).run();

        try (Cursor rows = database.query("msg_sync_read", null, null, null)) {
            assertEquals(0, rows.getCount());
        }
        assertTrue(proxy.cache.isEmpty());
        assertFalse(proxy.flag.get());
        database.release();
    }
}
