package com.sankuai.xm.im.vcard.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;


import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.db.LayoutController;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VCardTasksTest {

    private SysDBDatabase database;

    /** The kit's database with or without the vcard table. */
    private VCardDBProxy proxy(final boolean withTable) {
        database = SysDBDatabase.open(RuntimeEnvironment.getApplication(), "vcard_test.db", 1, new LayoutController() {
            @Override
            public void onCreate(SysDBDatabase db) {
                if (withTable) {
                    TinyORM.getInstance().createTable(db, VCard.class);
                }
            }

            @Override
            public void onUpgrade(SysDBDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onDowngrade(SysDBDatabase db, int oldVersion, int newVersion) {
            }
        });
        return new VCardDBProxy(new BaseDBProxy("vcard_test") {
            @Override
            public Database getDatabase() {
                return database;
            }
        });
    }

    private static ArrayList<VCard> cards(Object... typeAndId) {
        MatrixCursor rows = new MatrixCursor(new String[]{"type", "info_id"});
        for (int i = 0; i + 1 < typeAndId.length; i += 2) {
            rows.addRow(new Object[]{typeAndId[i], typeAndId[i + 1]});
        }
        ArrayList<VCard> cards = new ArrayList<>();
        while (rows.moveToNext()) {
            cards.add(TinyORM.getInstance().fromCursor(VCard.class, rows));
        }
        rows.close();
        return cards;
    }

    private int rows(String where) {
        try (Cursor cursor = database.query("vcard", where, null, null)) {
            return cursor.getCount();
        }
    }

    @After
    public void close() {
        database.release();
    }

    @Test
    public void addedCardsAreWrittenAndCachedUnderTypeAndInfoId() {
        VCardDBProxy proxy = proxy(true);

        new VCardAddTask(proxy, cards(1, "u1", 2, "u1")).run();

        assertEquals(2, rows(null));
        assertEquals(Arrays.asList("1_u1", "2_u1"), new ArrayList<>(new java.util.TreeSet<>(proxy.cache.keySet())));
        assertFalse(database.inTransaction());
    }

    @Test
    public void aCardWhoseWriteFailsIsNotCachedAndTheTransactionEnds() {
        VCardDBProxy proxy = proxy(false);

        new VCardAddTask(proxy, cards(1, "u1")).run();

        assertTrue(proxy.cache.isEmpty());
        assertFalse(database.inTransaction());
    }

    @Test
    public void deleteRemovesOnlyTheRowsAndCacheOfTheCardsTypeAndId() {
        VCardDBProxy proxy = proxy(true);
        new VCardAddTask(proxy, cards(1, "u1", 2, "u1")).run();

        new VCardDeleteTask(proxy, cards(1, "u1")).run();

        assertEquals(0, rows("type=1"));
        assertEquals(1, rows("type=2 AND info_id='u1'"));
        assertEquals(Arrays.asList("2_u1"), new ArrayList<>(proxy.cache.keySet()));
    }

    @Test
    public void aFailedDeleteIsReportedAndKeepsTheCardsCached() {
        VCardDBProxy proxy = proxy(false);
        ArrayList<VCard> cards = cards(1, "u1");
        proxy.cache.put(VCardDBProxy.buildKey(1, "u1"), cards.get(0));

        new VCardDeleteTask(proxy, cards).run();

        assertEquals(1, proxy.cache.size());
        assertFalse(database.inTransaction());
    }
}
