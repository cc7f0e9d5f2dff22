/*
 * Serializable pair of delivery-code strings, each defaulting to null when missing from input.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryCodeVO(
    val deliveryCodeShowStr: String? = null,
    val deliveryCode: String? = null,
)
