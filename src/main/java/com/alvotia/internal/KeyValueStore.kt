package com.alvotia.internal

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * The SDK's preferences store: plain values are kept as strings, typed records as the JSON their
 * serializer writes, in one preferences file of the application context.
 */
object KeyValueStore {
    const val NAME = "com.alvotia.internal.KeyValueStore"

    @JvmStatic
    fun getPrefs(): SharedPreferences =
        SdkContext.context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    operator fun get(key: String): String? = getPrefs().getString(key, null)

    @JvmStatic
    fun getString(key: String): String? = get(key)

    @JvmStatic
    fun getLong(key: String): Long? = get(key)?.toLongOrNull()

    /** A stored entry that its deserializer cannot read loads as missing. */
    @JvmStatic
    fun <T> get(deserializer: (JSONObject) -> T, storageKey: String): T? {
        val stored = get(storageKey) ?: return null
        return try {
            deserializer(JSONObject(stored))
        } catch (e: JSONException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @JvmStatic
    fun put(key: String, value: Any) {
        getPrefs().edit().putString(key, value.toString()).apply()
    }

    @JvmStatic
    fun <T> put(key: String, value: T, serializer: (T) -> JSONObject) {
        put(key, serializer(value).toString())
    }

    @JvmStatic
    fun remove(key: String) {
        getPrefs().edit().remove(key).apply()
    }
}
