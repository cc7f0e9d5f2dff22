/*
 * Runs a list of statements as one SQL string built by the helper.
 */
package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase

class SqlBatchExecutor(
    private val helper: DatabaseHelper,
    private val statements: List<String>,
): (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        // An empty list means no database call.
        if (statements.isNotEmpty()) database.execSQL(helper.buildSql(statements))
    }
}
