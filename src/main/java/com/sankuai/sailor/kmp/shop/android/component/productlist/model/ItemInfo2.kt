package com.sankuai.sailor.kmp.shop.android.component.productlist.model

/**
 * 分区内的单个商品条目
 *
 * - isPlaceholderCell: 占位卡片
 */
data class ItemInfo2(
    val dataKey: String,
    val templateKey: String,
    val data: ProductCardData,
    val isPlaceholderCell: Boolean,
)
