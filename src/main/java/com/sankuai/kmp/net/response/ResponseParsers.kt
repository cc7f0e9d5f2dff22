package com.sankuai.kmp.net.response

import com.sankuai.kmp.net.KResponseParser
import com.sankuai.kmp.net.utils.JsonUtils
import kotlinx.serialization.serializer
import kotlin.reflect.KType

/**
 * A parser that decodes the JSON body into [type], e.g. typeOf<KApiResponse<OrderListResp>>();
 * a body that does not fit the type throws. A type argument Any decodes as the JSON tree.
 */
@Suppress("UNCHECKED_CAST")
fun <T> responseParserOf(type: KType): KResponseParser<T> {
    val deserializer = JsonUtils.json.serializersModule.serializer(type)
    return KResponseParser { body -> JsonUtils.json.decodeFromString(deserializer, body) as T }
}
