package com.alvotia.internal

import org.json.JSONObject

internal object WymJsonDeserializer : (JSONObject) -> WymRecord {
    /**
     * Each of the eleven keys is read as a string. A key that is missing or holds JSON null
     * becomes null instead of throwing.
     */
    override fun invoke(json: JSONObject): WymRecord {
        return json.run {
            WymRecord(
                field1 = if (isNull(field1)) null else getString(field1),
                field2 = if (isNull(field2)) null else getString(field2),
                field3 = if (isNull(field3)) null else getString(field3),
                field4 = if (isNull(field4)) null else getString(field4),
                field5 = if (isNull(field5)) null else getString(field5),
                field6 = if (isNull(field6)) null else getString(field6),
                field7 = if (isNull(field7)) null else getString(field7),
                field8 = if (isNull(field8)) null else getString(field8),
                field9 = if (isNull(field9)) null else getString(field9),
                field10 = if (isNull(field10)) null else getString(field10),
                field11 = if (isNull(field11)) null else getString(field11)
            )
        }
    }
}
