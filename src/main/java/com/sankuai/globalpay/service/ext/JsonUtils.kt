/*
 * Recursively converts null, strings, booleans, numbers, maps and lists into Gson JsonElements.
 * Any other value becomes its string form. BundleUtils relies on this to serialize nested map and
 * list values.
 */
package com.sankuai.globalpay.service.ext

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.sankuai.globalpay.service.ext.NumberUtils2.normalizeNumber
import kotlin.math.floor

object JsonUtils {

    @JvmStatic
    fun Any?.toJsonElement(): JsonElement {
        return when (this) {
            null -> JsonNull.INSTANCE
            is String -> JsonPrimitive(this)
            is Boolean -> JsonPrimitive(this)
            is Number -> {
                // Whole values become integer primitives and fractional values stay doubles. For
                // example, 5.0 becomes 5 and 2.5 stays 2.5.
                val safeValue = this.normalizeNumber()
                if (safeValue is Double && safeValue.toDouble() == floor(safeValue.toDouble())) {
                    JsonPrimitive(safeValue.toDouble().toLong())
                } else {
                    JsonPrimitive(safeValue)
                }
            }

            is Map<*, *> -> {
                val jsonObject = com.google.gson.JsonObject()
                this.forEach { (key, value) ->
                    if (key != null) {
                        // Keys must be Strings or the cast throws. Entries with null keys are
                        // dropped, while null values become JsonNull.
                        jsonObject.add(key as String, value.toJsonElement())
                    }
                }
                jsonObject
            }

            is List<*> -> {
                val jsonArray = com.google.gson.JsonArray()
                this.forEach {
                    jsonArray.add(it.toJsonElement())
                }
                jsonArray
            }

            else -> {
                // Values such as a Char or an enum constant become JSON strings of their toString.
                JsonPrimitive(this.toString())
            }
        }
    }
}
