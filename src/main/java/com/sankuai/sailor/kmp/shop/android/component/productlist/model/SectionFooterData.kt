package com.sankuai.sailor.kmp.shop.android.component.productlist.model

/**
 * Section Footer 数据
 *
 * - 只读模型：纯展示用，无业务逻辑
 */
data class SectionFooterData(
    val dataKey: String,
    val templateKey: String,
    val data: SectionFooterInfo?,
)
