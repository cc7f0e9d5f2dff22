package com.sankuai.xm.monitor.report.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.db.LayoutController;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.im.IMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's statistics database: the reports (ReportBean rows of statistics_report) waiting to
 * be sent. It lives in dx_sdk_statistics_report.db of the app the IM client was opened for;
 * until then there is no database, and getDatabase answers null.
 */
public final class ReportDB extends BaseDBProxy {
    public static final String DB_NAME = "dx_sdk_statistics_report.db";
    public static final String TABLE_REPORT = "statistics_report";
    private static final int VERSION = 1;
    private static final ReportDB INSTANCE = new ReportDB();

    public Context context;
    private SysDBDatabase database;

    private ReportDB() {
        super("report");
    }

    public static ReportDB getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized Database getDatabase() {
        if (database == null) {
            if (context == null) {
                context = IMClient.getInstance().getContext();
            }
            if (context == null) {
                return null;
            }
            database = SysDBDatabase.open(context, DB_NAME, VERSION, new Schema());
        }
        return database;
    }

    /**
     * Closes the database and deletes its file; the next getDatabase makes it anew.
     */
    public synchronized void resetDatabase(Context context) {
        if (database != null) {
            database.release();
            database = null;
        }
        this.context = context;
        context.deleteDatabase(DB_NAME);
    }

    /**
     * Drops the reports made before the given time (ms).
     */
    public synchronized void deleteBefore(long before) {
        SysDBDatabase db = (SysDBDatabase) getDatabase();
        if (db != null) {
            db.delete(TABLE_REPORT, "time<?", new String[]{String.valueOf(before)});
        }
    }

    /**
     * Keeps a report until it is sent; false without a database.
     */
    public synchronized boolean insert(ReportBean bean) {
        SysDBDatabase db = (SysDBDatabase) getDatabase();
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("name", bean.name);
        values.put("time", bean.time);
        values.put("type", bean.type);
        values.put("value", bean.value == null ? null : String.valueOf(bean.value));
        values.put("value1", bean.value1 == null ? null : String.valueOf(bean.value1));
        return db.insert(TABLE_REPORT, values) != -1;
    }

    /**
     * The oldest waiting reports, at most limit of them.
     */
    public synchronized List<ReportBean> load(int limit) {
        List<ReportBean> beans = new ArrayList<>();
        SysDBDatabase db = (SysDBDatabase) getDatabase();
        if (db == null) {
            return beans;
        }
        try (Cursor cursor = db.query(TABLE_REPORT, null, null, null, "time ASC", String.valueOf(limit))) {
            while (cursor != null && cursor.moveToNext()) {
                ReportBean bean = new ReportBean();
                bean.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                bean.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                bean.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                bean.value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                bean.value1 = cursor.getString(cursor.getColumnIndexOrThrow("value1"));
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * Drops the given reports (each by its name, time and request id).
     */
    public synchronized void delete(List<ReportBean> beans) {
        SysDBDatabase db = (SysDBDatabase) getDatabase();
        if (db == null || beans == null) {
            return;
        }
        for (ReportBean bean : beans) {
            db.delete(TABLE_REPORT, "name=? AND time=? AND value1=?",
                    new String[]{bean.name, String.valueOf(bean.time), String.valueOf(bean.value1)});
        }
    }

    private static final class Schema implements LayoutController {
        @Override
        public void onCreate(SysDBDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REPORT
                    + " (name TEXT, time INTEGER, type TEXT, value TEXT, value1 TEXT)");
        }

        @Override
        public void onUpgrade(SysDBDatabase database, int oldVersion, int newVersion) {
        }

        @Override
        public void onDowngrade(SysDBDatabase database, int oldVersion, int newVersion) {
        }
    }
}
