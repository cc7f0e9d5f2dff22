package com.alvotia.internal

import org.json.JSONObject

/**
 * Ten optional flags and one optional int (flag10), cached through BlyJsonSerializer and BlyJsonDeserializer.
 */
internal data class FlagsRecord(
    val flag1: Boolean? = null,
    val flag2: Boolean? = null,
    val flag3: Boolean? = null,
    val flag4: Boolean? = null,
    val flag5: Boolean? = null,
    val flag6: Boolean? = null,
    val flag7: Boolean? = null,
    val flag8: Boolean? = null,
    val flag9: Boolean? = null,
    val flag10: Int? = null,
    val flag11: Boolean? = null
) {
    /**
     * The cached form BlyJsonDeserializer reads back; a null value writes no key.
     */
    fun toJson(): JSONObject {
        val values = listOf<Any?>(flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10, flag11)
        return JSONObject().apply {
            flagsRecordKeys.forEachIndexed { i, key -> values[i]?.let { put(key, it) } }
        }
    }
}

/** The JSON keys of a FlagsRecord, which BlyJsonDeserializer reads by these names; the names are our choice. */
internal const val flag1 = "flag1"
internal const val flag2 = "flag2"
internal const val flag3 = "flag3"
internal const val flag4 = "flag4"
internal const val flag5 = "flag5"
internal const val flag6 = "flag6"
internal const val flag7 = "flag7"
internal const val flag8 = "flag8"
internal const val flag9 = "flag9"
internal const val flag10 = "flag10"
internal const val flag11 = "flag11"

private val flagsRecordKeys = listOf(flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10, flag11)
