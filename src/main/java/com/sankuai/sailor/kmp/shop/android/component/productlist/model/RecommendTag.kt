package com.sankuai.sailor.kmp.shop.android.component.productlist.model

/**
 * 推荐标签：卡片标题上方的一行文案，可带图标
 */
data class RecommendTag(
    val text: String = "",
    val icon: String? = null,
    val color: String? = null,
    val bgColor: String? = null
)
