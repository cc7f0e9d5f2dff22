/*
 * Moves loosely typed values into Bundle entries, then turns a Bundle into URL query parameters.
 * GPOpenPageApi uses the first step to carry request parameters, and GPRecceController uses the
 * second to build its page URL. Strings and booleans are stored natively, numbers as Long or
 * Double, and maps and lists as JSON text.
 */
package com.sankuai.globalpay.service.ext

import android.net.Uri
import android.os.Bundle
import com.sankuai.globalpay.service.ext.JsonUtils.toJsonElement
import com.sankuai.globalpay.service.ext.NumberUtils2.normalizeNumber

object BundleUtils {

    @JvmStatic
    fun Bundle.putBundleValue(key: String?, value: Any?) {
        // A null key or null value stores nothing and leaves any existing entry untouched.
        if (key == null || value == null) return
        when (value) {
            is String -> {
                putString(key, value)
            }

            is Boolean -> {
                putBoolean(key, value)
            }

            is Number -> {
                // After normalizing, 3.0 is stored as Long 3 and 2.5 as Double 2.5.
                val safeValue = value.normalizeNumber()
                if (safeValue is Double) {
                    putDouble(key, safeValue.toDouble())
                } else {
                    putLong(key, safeValue.toLong())
                }
            }

            is Map<*, *> -> {
                val jsonObject = com.google.gson.JsonObject()
                value.forEach { (childKey, childValue) ->
                    if (childKey != null) {
                        // Map keys must be Strings or the cast throws. Null keys are skipped, and
                        // values are converted recursively with toJsonElement.
                        jsonObject.add(childKey as String, childValue.toJsonElement())
                    }
                }
                putString(key, jsonObject.toString())
            }

            is List<*> -> {
                val jsonArray = com.google.gson.JsonArray()
                value.forEach {
                    jsonArray.add(it.toJsonElement())
                }
                putString(key, jsonArray.toString())
            }

            else -> {
                // Any other type falls back to its toString text.
                putString(key, value.toString())
            }
        }
    }

    @JvmStatic
    fun Bundle.buildUriWithBundle(url: String): Uri.Builder {
        val uriBuilder = Uri.parse(url).buildUpon()
        // Entries with null values are skipped. Every other value passes through
        // JsonStringExtKt.normalizeJson as text before it is appended.
        for (key in keySet()) {
            get(key)?.let {
                uriBuilder.appendQueryParameter(key, JsonStringExtKt.normalizeJson(it.toString()))
            }
        }
        return uriBuilder
    }
}
