package com.sankuai.xm.base.systemdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.db.LayoutController;

/**
 * An IM database on the system's SQLite.
 */
public final class SysDBDatabase implements Database {
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    private SysDBDatabase(Context context, String name, int version, final LayoutController schema) {
        helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
                db = sqLiteDatabase;
                schema.onCreate(SysDBDatabase.this);
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                db = sqLiteDatabase;
                schema.onUpgrade(SysDBDatabase.this, oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                db = sqLiteDatabase;
                schema.onDowngrade(SysDBDatabase.this, oldVersion, newVersion);
            }
        };
    }

    /**
     * Opens (and if needed makes or changes) the database file name of the app.
     */
    public static SysDBDatabase open(Context context, String name, int version, LayoutController schema) {
        SysDBDatabase database = new SysDBDatabase(context, name, version, schema);
        database.db = database.helper.getWritableDatabase();
        return database;
    }

    @Override
    public String getPath() {
        return db.getPath();
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        return db.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    public Cursor query(String table, String selection, String orderBy, String[] selectionArgs) {
        return query(table, null, selection, selectionArgs, orderBy, null);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public long insert(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    public long insertOrReplace(String table, ContentValues values) {
        return db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    /**
     * Whether the calling thread has a transaction open on the database.
     */
    public boolean inTransaction() {
        return db.inTransaction();
    }

    @Override
    public void beginTransaction() {
        db.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        db.endTransaction();
    }

    @Override
    public void release() {
        helper.close();
    }
}
