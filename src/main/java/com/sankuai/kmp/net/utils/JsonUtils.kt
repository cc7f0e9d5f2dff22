package com.sankuai.kmp.net.utils

import com.sankuai.kmp.log.Logger
import com.sankuai.kmp.log.logError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.modules.SerializersModule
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
        // A payload typed Any, as in KApiResponse<Any>, is kept as its JSON tree.
        serializersModule = SerializersModule { contextual(Any::class, AnyJsonSerializer) }
    }

    /**
     * Decodes [text] into [type]; text that does not fit the type is logged and gives null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(text: String, type: KType): T? {
        return try {
            json.decodeFromString(json.serializersModule.serializer(type), text) as T
        } catch (e: SerializationException) {
            Logger.logError("JsonUtils", "fromJson failed: ${e.message}")
            null
        } catch (e: IllegalArgumentException) {
            Logger.logError("JsonUtils", "fromJson failed: ${e.message}")
            null
        }
    }
}

/**
 * Reads any JSON value as its [JsonElement] tree; only such a tree can be written back.
 */
internal object AnyJsonSerializer : KSerializer<Any> {
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun deserialize(decoder: Decoder): Any = (decoder as JsonDecoder).decodeJsonElement()

    override fun serialize(encoder: Encoder, value: Any) {
        encoder.encodeSerializableValue(JsonElement.serializer(), value as JsonElement)
    }
}
