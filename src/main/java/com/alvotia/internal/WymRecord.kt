package com.alvotia.internal

import org.json.JSONObject

/**
 * Eleven optional strings, cached through WymJsonSerializer and WymJsonDeserializer.
 */
internal data class WymRecord(
    val field1: String? = null,
    val field2: String? = null,
    val field3: String? = null,
    val field4: String? = null,
    val field5: String? = null,
    val field6: String? = null,
    val field7: String? = null,
    val field8: String? = null,
    val field9: String? = null,
    val field10: String? = null,
    val field11: String? = null
) {
    /**
     * The cached form WymJsonDeserializer reads back; a null value writes no key.
     */
    fun toJson(): JSONObject {
        val values = listOf<Any?>(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11)
        return JSONObject().apply {
            wymRecordKeys.forEachIndexed { i, key -> values[i]?.let { put(key, it) } }
        }
    }
}

/** The JSON keys of a WymRecord, which WymJsonDeserializer reads by these names; the names are our choice. */
internal const val field1 = "field1"
internal const val field2 = "field2"
internal const val field3 = "field3"
internal const val field4 = "field4"
internal const val field5 = "field5"
internal const val field6 = "field6"
internal const val field7 = "field7"
internal const val field8 = "field8"
internal const val field9 = "field9"
internal const val field10 = "field10"
internal const val field11 = "field11"

private val wymRecordKeys = listOf(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11)
