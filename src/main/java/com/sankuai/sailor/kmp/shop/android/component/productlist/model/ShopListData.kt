package com.sankuai.sailor.kmp.shop.android.component.productlist.model

/**
 * 商品列表整体数据：列表头、分区与列表尾
 */
data class ShopListData(
    val header: ListHeaderData?,
    val sections: List<SectionData>,
    val footer: ListFooterData?,
)
