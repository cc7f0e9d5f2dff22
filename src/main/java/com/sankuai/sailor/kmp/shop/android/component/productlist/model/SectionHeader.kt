package com.sankuai.sailor.kmp.shop.android.component.productlist.model

/**
 * Section Header 数据
 *
 * - 只读模型：纯展示用，无业务逻辑
 */
data class SectionHeader(
    val dataKey: String,
    val templateKey: String,
    val data: HeaderData?,
)
