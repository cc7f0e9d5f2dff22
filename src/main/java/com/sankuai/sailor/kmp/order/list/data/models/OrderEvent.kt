/*
 * Serializable order event with no default values, so decoding requires both keys.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class OrderEvent(
    val orderViewId: String,
    val orderStatus: Int
)
