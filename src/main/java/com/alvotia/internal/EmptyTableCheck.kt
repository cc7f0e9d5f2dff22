/*
 * Sets the shared flag to true when the SqlSchemaHelper.TABLE_NAME table has zero rows in the
 * given database, and false otherwise; callers read the flag after running it.
 */
package com.alvotia.internal

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

import kotlin.jvm.internal.Ref

internal class EmptyTableCheck(val emptyFlag: Ref.BooleanRef) : (SQLiteDatabase) -> Unit  {
    override fun invoke (database: SQLiteDatabase) {
        emptyFlag.element = DatabaseUtils.queryNumEntries(database, SqlSchemaHelper.TABLE_NAME) == 0L
    }
}
