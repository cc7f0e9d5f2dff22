package com.alvotia.internal

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

internal class DatabaseTrimmer(private val helper: DatabaseHelper) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        // Integer division: 101 rows gives 50, and 1 row gives 0.
        DatabaseUtils.queryNumEntries(db, helper.table.tableName()).let { count ->
            db.execSQL(helper.trimSql(count / 2))
        }
    }
}
