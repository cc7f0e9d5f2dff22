package com.sankuai.kmp.net.response

import com.sankuai.kmp.net.KResponseParser
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KType

/**
 * Keys the model does not know are skipped, so a server adding fields breaks no parse.
 */
private val responseJson = Json {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
}

/**
 * A parser that decodes the JSON body into [type], e.g. typeOf<KApiResponse<OrderListResp>>().
 */
@Suppress("UNCHECKED_CAST")
fun <T> responseParserOf(type: KType): KResponseParser<T> {
    val deserializer = serializer(type)
    return KResponseParser { body -> responseJson.decodeFromString(deserializer, body) as T }
}
