/*
 * Wraps one required string and is used as DeliveryTag's nullable extra info.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

data class DeliveryExtraInfo(
    val tagLayerType: String
)
