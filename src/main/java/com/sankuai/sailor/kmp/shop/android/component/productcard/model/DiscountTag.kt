package com.sankuai.sailor.kmp.shop.android.component.productcard.model

/**
 * 商品优惠标签
 */
data class DiscountTag(
    val text: String? = null,
    val subText: String? = null,
    val icon: String? = null,
    val color: String? = null,
    val bgColor: String? = null,
    val fontFamily: String? = null
)
