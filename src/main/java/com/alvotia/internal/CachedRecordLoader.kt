/*
 * Reads every row of the cache table into CachedRecord objects and hands the list back through
 * resultRef, running as a callback that receives an open SQLiteDatabase. Each row's data column is
 * decrypted by CursorDecryptor, parsed as JSON and turned into a StoredEvent. A row that fails at
 * any step is skipped and its key is remembered. After the cursor closes, those keys go to
 * DeleteFailedBatch through store.helper, and only then is resultRef set.
 */
package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class CachedRecordLoader(
    private val store: CacheDatabase,
    private val resultRef: Ref.ObjectRef<List<CachedRecord>>,
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        val cursor = db.query(store.schema.tableName, null, null, null, null, null, null)
        val decryptor = store.helper
        val records = mutableListOf<CachedRecord>()
        val failedKeys = mutableListOf<String>()

        // use closes the cursor before any failed keys are deleted below, so the delete never runs
        // while this query is still open.
        cursor.use {
            var key: String? = null
            while (cursor.moveToNext()) {
                try {
                    key = cursor.getString(
                        cursor.getColumnIndexOrThrow(SqlSchemaHelper.KEY_COLUMN)
                    )
                    val id = cursor.getLong(
                        cursor.getColumnIndexOrThrow("")
                    )
                    val timestamp = cursor.getLong(
                        cursor.getColumnIndexOrThrow(SqlSchemaHelper.VALUE_COLUMN)
                    )
                    val json = JSONObject(
                        CursorDecryptor.readDecryptedString(
                            cursor,
                            cursor.getColumnIndexOrThrow(SqlSchemaHelper.DATA_COLUMN),
                        )
                    )
                    val deserialized = StoredEvent.fromJson(json)
                    records.add(CachedRecord(id, key, timestamp, deserialized))
                } catch (_: Throwable) {
                    key?.let { failedKeys.add(it) }
                }
            }
        }

        if (failedKeys.isNotEmpty()) {
            decryptor.execute(DeleteFailedBatch(store, failedKeys))
        }
        resultRef.element = records
    }
}
