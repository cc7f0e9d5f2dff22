package com.sankuai.sailor.kmp.shop.android.component.productcard.model

/**
 * 点餐人数
 */
data class DiningCount(
    val text: String,
    val icon: String
)
