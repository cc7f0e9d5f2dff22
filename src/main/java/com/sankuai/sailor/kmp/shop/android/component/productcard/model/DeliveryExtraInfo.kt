/*
 * Extra data for a DeliveryTag, holding only a required tagLayerType string.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.model

data class DeliveryExtraInfo(
    val tagLayerType: String
)
