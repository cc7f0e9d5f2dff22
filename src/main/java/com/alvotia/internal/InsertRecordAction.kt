package com.alvotia.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class InsertRecordAction(
    private val record: SessionRecord,
    private val inserter: RecordInserter
) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        val values = ContentValues()
        // A failure while filling the values still inserts what was put so far.
        runCatching {
            // record.kind is encoded, then encrypted; only the encrypted string is stored.
            val encrypted = CipherCodec.encryptString(
                TextEncoder.encode(record.kind).toString()
            )
            // If encryption throws, nothing has been put yet and an empty row is passed on.
            values.put(CacheTableSchema.secondColumn, encrypted)
            values.put(CacheTableSchema.firstColumn, record.uuid)
            values.put(CacheTableSchema.intColumn, record.createdAt)
        }
        inserter.insert(database, values)
    }
}
