package com.alvotia.internal

import org.json.JSONObject

/**
 * Reads a PrimaryResult that ResultMapper wrote; a missing or JSON-null optional field is null.
 */
internal object PrimaryParser {
    fun parse(json: JSONObject): PrimaryResult = with(json) {
        PrimaryResult(
            getDouble(ResultMapper.LATITUDE),
            getDouble(ResultMapper.LONGITUDE),
            getDouble(ResultMapper.ACCURACY).toFloat(),
            getLong(ResultMapper.TIME),
            getBoolean(ResultMapper.IS_MOCK),
            optional(ResultMapper.ALTITUDE) { getDouble(it) },
            optional(ResultMapper.BEARING) { getDouble(it).toFloat() },
            optional(ResultMapper.SPEED) { getDouble(it).toFloat() },
            optional(ResultMapper.VERTICAL_ACCURACY) { getDouble(it).toFloat() },
            optional(ResultMapper.BEARING_ACCURACY) { getDouble(it).toFloat() },
            optional(ResultMapper.SPEED_ACCURACY) { getDouble(it).toFloat() },
            optional(ResultMapper.PROVIDER) { getString(it) },
            getInt(ResultMapper.PERMISSION_STATUS),
            optional(ResultMapper.SOURCE) { getString(it) },
            optional(ResultMapper.EXTRA) { getInt(it) }
        )
    }

    private inline fun <T> JSONObject.optional(key: String, read: (String) -> T): T? =
        if (isNull(key)) null else read(key)
}
