package com.alvotia.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SqliteRowPruner {

    public final DatabaseHelper database;
    public final long maxRows = 500L;
    public final long maxBytes = 1048576L;

    public final TableSchema table;

    public SqliteRowPruner(DatabaseHelper database, TableSchema table) {
        this.database = database;
        this.table = table;
    }

    public final boolean insertRow(SQLiteDatabase db, ContentValues values) {
        if (values.keySet().isEmpty()) {
            return false;
        }
        long l = db.insert(this.table.tableName(), null, values);
        return l >= 0L;
    }

    public final String buildPruneQuery(long count) {
        String id = this.table.idColumn();
        String tableName = this.table.tableName();
        String orderColumn = this.table.orderColumn();
        String str = "DELETE FROM " + tableName + " WHERE " + id + "";
        return str + ("SELECT " + id + " FROM " + tableName + " ORDER BY " + orderColumn + " ASC LIMIT " + count) + "";
    }

    public final String buildDeleteQuery(List<String> list) {
        List<String> quoted = new ArrayList<>();
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            quoted.add(SqliteRowPruner.quote(it.next()));
        }
        String tableName = this.table.tableName();
        String id = this.table.idColumn();
        String str = SqlLists.join(quoted);
        return "DELETE FROM " + tableName + " WHERE " + id + "" + str + "";
    }

    public static String quote(final String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
