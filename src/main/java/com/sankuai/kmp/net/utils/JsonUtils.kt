package com.sankuai.kmp.net.utils

import com.sankuai.kmp.log.Logger
import com.sankuai.kmp.log.logError
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KType

object JsonUtils {

    /**
     * Keys the model does not know are skipped, so a server adding fields breaks no parse.
     */
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    /**
     * Decodes [text] into [type]; text that does not fit the type is logged and gives null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(text: String, type: KType): T? {
        return try {
            json.decodeFromString(serializer(type), text) as T
        } catch (e: SerializationException) {
            Logger.logError("JsonUtils", "fromJson failed: ${e.message}")
            null
        } catch (e: IllegalArgumentException) {
            Logger.logError("JsonUtils", "fromJson failed: ${e.message}")
            null
        }
    }
}
