/*
 * Serializes an EntryRecord into a new JSONObject, storing id, value and details under the
 * EntryRecordKeys names.
 */
package com.alvotia.internal

import org.json.JSONObject

internal object ToJsonConverter : Function1<EntryRecord, JSONObject> {
    override fun invoke(record: EntryRecord): JSONObject {
        return JSONObject().apply {
            put(EntryRecordKeys.ID, record.id)
            put(EntryRecordKeys.VALUE, record.value)
            // If details is null, JSONObject.put removes that key instead of storing a null.
            put(EntryRecordKeys.DETAILS, record.details)
        }
    }
}
