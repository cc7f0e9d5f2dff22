package com.sankuai.sailor.kmp.shop.android.component.productcard.model

/**
 * 配送标签
 */
data class DeliveryTag(
    val text: String,
    val icon: String?,
    val color: String?,
    val bgColor: String?,
    val fontFamily: String?,
    val extraInfo: DeliveryExtraInfo?
)
