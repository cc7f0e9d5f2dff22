/*
 * Required text with nullable styling strings and an optional nested DeliveryExtraInfo; data-class
 * equality also compares the nested value.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

data class DeliveryTag(
    val text: String,
    val icon: String?,
    val color: String?,
    val bgColor: String?,
    val fontFamily: String?,
    val extraInfo: DeliveryExtraInfo?
)
