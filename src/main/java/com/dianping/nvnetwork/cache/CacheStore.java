/*
 * Keeps cached responses in one SQLite table keyed by k, each row holding the body blob, the
 * stored time and the headers text. On a schema version change the helper drops and recreates the
 * table, so every cached row is lost. Each insert, query and delete is synchronized on the store
 * and turns a runtime failure into a neutral result (0 or null) instead of throwing.
 */
package com.dianping.nvnetwork.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The response cache's table, one row per key.
 */
public class CacheStore extends SQLiteOpenHelper {
    static final String TABLE = "responses";

    public CacheStore(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (k TEXT PRIMARY KEY, data BLOB, time INTEGER, headers TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Stores the entry in place of any under its key; 1 when stored, 0 when not.
     */
    public synchronized int insert(CacheEntry entry) {
        ContentValues values = new ContentValues();
        values.put("k", entry.key);
        values.put("data", entry.data);
        values.put("time", entry.time);
        values.put("headers", entry.headers);
        try {
            // insertWithOnConflict returns -1 on failure. CONFLICT_REPLACE removes any row with
            // the same key first, so two puts under one key leave one row.
            return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) < 0 ? 0 : 1;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The entry under the key, or null.
     */
    public synchronized CacheEntry query(String key) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data", "time", "headers"}, "k = ?",
                new String[]{key}, null, null, null)) {
            // An unknown key gives an empty cursor and so null, the same result as a failed query.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Column indexes follow the projection order: 0 data, 1 time, 2 headers.
            return new CacheEntry(key, cursor.getBlob(0), cursor.getLong(1), cursor.getString(2));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized int delete(String key) {
        try {
            // The result is the number of rows removed: 1 for a stored key, 0 for an absent key or
            // on failure.
            return getWritableDatabase().delete(TABLE, "k = ?", new String[]{key});
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
