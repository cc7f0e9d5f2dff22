package com.dianping.base.push.pushservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The push statistics that could not be sent yet, kept in the database "push_log_cache" in the
 * order they were saved, until an upload of the whole batch succeeds.
 */
public final class PushLogCache extends SQLiteOpenHelper {
    static final String TABLE = "logs";

    public PushLogCache(Context context) {
        super(context, "push_log_cache", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized void saveLog(String log) {
        ContentValues values = new ContentValues();
        values.put("log", log);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * A new list of the saved logs, oldest first; the caller may add to it.
     */
    public synchronized ArrayList<String> getAllLogs() {
        ArrayList<String> logs = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"log"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                logs.add(cursor.getString(0));
            }
        }
        return logs;
    }

    public synchronized void deleteAllLogs() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
