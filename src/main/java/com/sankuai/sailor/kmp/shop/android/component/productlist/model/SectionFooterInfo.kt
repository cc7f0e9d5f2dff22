package com.sankuai.sailor.kmp.shop.android.component.productlist.model

/**
 * Section Footer 展示数据
 */
data class SectionFooterInfo(
    val categoryName: String,
    val hasFold: Boolean = false,
    val foldStatus: Int = 0,
    val foldStatusText: String = "",
    val expandStatusText: String = "",
    val isLastSection: Boolean = false,
    val noMoreText: String = "没有更多啦",
    val showDietaryInfo: Boolean = false,
    val dietaryInfoExpand: Boolean = false,
    val dietaryInfo: DietaryInfoData? = null,
)
