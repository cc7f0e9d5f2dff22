package com.sankuai.sailor.kmp.shop.android.component.productcard.model

/**
 * 到手价标签
 */
data class FinalPriceTag(
    val text: String,
    val color: String?,
    val bgColor: String?
)
