package com.sankuai.sailor.kmp.shop.android.component.productlist.model

/**
 * 分类标题数据：分类名、描述与是否高亮
 */
data class HeaderData(
    val categoryName: String,
    val description: String,
    val highlight: Boolean,
)
