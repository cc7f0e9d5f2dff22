package com.sankuai.sailor.kmp.shop.android.component.productlist.model

/**
 * 分区数据 — 管理单个分类的完整数据，包含 Header、子项列表和 Footer。
 */
data class SectionData(
    val key: String,
    val header: SectionHeader?,
    val childList: List<ItemInfo2>,
    val footer: SectionFooterData?,
) {
    /** Section 内总条目数（含 header 和 footer） */
    val itemCount: Int
        get() = (if (hasHeader) 1 else 0) + childList.size + (if (hasFooter) 1 else 0)

    /** 是否有 header */
    val hasHeader: Boolean get() = header != null

    /** 是否有 footer */
    val hasFooter: Boolean get() = footer != null
}
