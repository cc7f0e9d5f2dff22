package com.alvotia.internal

import org.json.JSONObject

internal object BlyJsonDeserializer : (JSONObject) -> FlagsRecord {
    /**
     * Ten keys are read as booleans and flag10 as an int. A missing or JSON-null key becomes null;
     * a value of the wrong type throws JSONException.
     */
    override fun invoke(json: JSONObject): FlagsRecord {
        return json.run {
            FlagsRecord(
                flag1 = if (isNull(flag1)) null else getBoolean(flag1),
                flag2 = if (isNull(flag2)) null else getBoolean(flag2),
                flag3 = if (isNull(flag3)) null else getBoolean(flag3),
                flag4 = if (isNull(flag4)) null else getBoolean(flag4),
                flag5 = if (isNull(flag5)) null else getBoolean(flag5),
                flag6 = if (isNull(flag6)) null else getBoolean(flag6),
                flag7 = if (isNull(flag7)) null else getBoolean(flag7),
                flag8 = if (isNull(flag8)) null else getBoolean(flag8),
                flag9 = if (isNull(flag9)) null else getBoolean(flag9),
                flag10 = if (isNull(flag10)) null else getInt(flag10),
                flag11 = if (isNull(flag11)) null else getBoolean(flag11)
            )
        }
    }
}
