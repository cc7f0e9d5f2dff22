package com.sankuai.xm.monitor.report.db;

import android.content.Context;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.db.LayoutController;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.im.IMClient;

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

    private static final class Schema implements LayoutController {
        @Override
        public void onCreate(SysDBDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REPORT
                    + " (name TEXT, time INTEGER, type INTEGER, value TEXT, value1 TEXT)");
        }

        @Override
        public void onUpgrade(SysDBDatabase database, int oldVersion, int newVersion) {
        }

        @Override
        public void onDowngrade(SysDBDatabase database, int oldVersion, int newVersion) {
        }
    }
}
