package com.alvotia.internal

import org.json.JSONObject
import java.util.UUID

internal data class EventRecord2(
    val id: String,
    val payload: JSONObject,
    val timestamp: Long,
    val source: String,
    val token: String
) {
    companion object {
        private val KEY_ID = LazyStrings.keyId.value
        private val KEY_TIMESTAMP = LazyStrings.keyTimestamp.value
        private val KEY_TOKEN = LazyStrings.keyToken.value
        private val KEY_SOURCE = LazyStrings.keySource.value
    }

    /**
     * Each record built this way gets a fresh random UUID token, so two records with equal fields
     * still differ.
     */
    constructor(
        id: String,
        payload: JSONObject,
        timestamp: Long,
        source: String
    ) : this(id, payload, timestamp, source, UUID.randomUUID().toString())

    fun toJson(): JSONObject {
        // Copies the payload through its string form so the keys added below never land in the
        // caller's payload object.
        val json = JSONObject(payload.toString())
        json.put(KEY_ID, id)
        json.put(KEY_TOKEN, token)
        json.put(KEY_TIMESTAMP, timestamp)
        json.put(KEY_SOURCE, source)

        return json
    }

    fun sizeInBytes(): Int = this
        .toJson()
        .toString()
        .toByteArray()
        .size

    override fun toString(): String = super.toString()

    object Deserializer {
        fun fromJson(json: JSONObject): EventRecord2 {
            // Works on a copy. After the four keys are removed, what remains becomes the payload.
            // getString and getLong throw if a key is absent.
            val payload = JSONObject(json.toString())

            val id = payload.getString(KEY_ID)
            payload.remove(KEY_ID)
            val token = payload.getString(KEY_TOKEN)
            payload.remove(KEY_TOKEN)
            val timestamp = payload.getLong(KEY_TIMESTAMP)
            payload.remove(KEY_TIMESTAMP)
            val source = payload.getString(KEY_SOURCE)
            payload.remove(KEY_SOURCE)

            return EventRecord2(id, payload, timestamp, source, token)
        }
    }
}
