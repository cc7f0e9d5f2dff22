package com.sankuai.sailor.kmp.shop.android.component.productlist.list

import com.sankuai.sailor.kmp.shop.android.component.productlist.model.SectionData

/**
 * Section 与全局 position 互相转换的工具类。
 *
 * 全局 position 是所有 Section 连续排列后的扁平索引，
 * 每个 Section 包含 1 个 header item（如果有）+ N 个 子项 + 1 个 footer item（如果有）。
 *
 * 提供双向查找：
 * - 给定 sectionIndex + childIndex → 求全局 position（flat position）
 * - 给定全局 position → 求所属 sectionIndex / childIndex
 */
class SectionPositionMapper(
    private val sections: MutableList<SectionData>
) {

    /**
     * 全局扁平 position → 所属 sectionIndex，找不到时返回 -1。
     */
    fun getSectionForPosition(position: Int): Int {
        // This is a linear scan over sections. For item counts [3, 5], position 4 falls in section
        // 1 (3 <= 4 < 8), and position 8 or above returns -1.
        if (position < 0) return -1
        var offset = 0
        for (i in sections.indices) {
            val cardCount = sections[i].itemCount
            if (position < offset + cardCount) return i
            offset += cardCount
        }
        return -1
    }

    /**
     * 给定 section 内子项 index，求全局扁平 position。
     *
     * 注意：子项 index 为领域模型子项 index，不含 header 偏移。
     */
    fun getFlatPosition(sectionIndex: Int, childIndex: Int): Int {
        if (sectionIndex < 0 || sectionIndex >= sections.size) return -1
        val section = sections[sectionIndex]
        // childIndex is bounded by the child list, not the item count, so header and footer slots
        // can't be addressed here.
        if (childIndex < 0 || childIndex >= section.childList.size) return -1
        val sectionStart = getSectionStartPosition(sectionIndex)
        val headerOffset = if (section.hasHeader) 1 else 0
        // After a section of 3 items, a section with a header maps childIndex 2 to 3 + 1 + 2 = 6.
        return sectionStart + headerOffset + childIndex
    }

    /**
     * 根据全局 position 计算其在所属 section 中的 childList 下标。
     *
     * position 落在 header 或 footer 上时返回 -1。
     */
    fun getSectionItemIndex(sectionIndex: Int, position: Int): Int {
        if (sectionIndex < 0 || sectionIndex >= sections.size) return -1
        val section = sections[sectionIndex]
        val sectionStart = getSectionStartPosition(sectionIndex)
        val localIndex = position - sectionStart
        if (localIndex < 0 || localIndex >= section.itemCount) return -1
        val headerOffset = if (section.hasHeader) 1 else 0
        val childIndex = localIndex - headerOffset
        // This catches positions on the header (childIndex -1) or on the footer (childIndex equal
        // to the child count).
        if (childIndex < 0 || childIndex >= section.childList.size) return -1
        return childIndex
    }

    /**
     * 全局 position → viewType。
     *
     * 确定 position 属于第几个 section，
     * 再根据 section 内部布局判断该位置是 header(20001) / footer(20003) / 子项，
     * 子项按首项区分促销商品(20004) 与普通商品(20002)。
     * 找不到 section 返回 -1。
     */
    fun getItemViewType(position: Int): Int {
        val sectionIdx = getSectionForPosition(position)
        if (sectionIdx < 0 || sectionIdx >= sections.size) return -1

        val section = sections[sectionIdx]
        val startPosition = getSectionStartPosition(sectionIdx)

        // The header check runs first, so a one-item section with both header and footer reports
        // the header. Every child in a section shares the type chosen from its first child.
        return when {
            // header 项
            position == startPosition && section.hasHeader ->
                20001

            // footer 项
            position == startPosition + section.itemCount - 1 && section.hasFooter ->
                20003

            // 商品子项：首项为占位卡片时按留白显示
            section.childList.isNotEmpty() && section.childList[0].isPlaceholderCell ->
                20004

            else ->
                20002
        }
    }

    /**
     * 替换所有 sections 数据（全量更新）。
     */
    fun replaceSections(newSectionList: List<SectionData>) {
        // This changes the list passed to the constructor in place, so any other holder of that
        // list sees the new sections.
        sections.clear()
        sections.addAll(newSectionList)
    }

    /** 计算 section 的起始全局 position。 */
    fun getSectionStartPosition(sectionIndex: Int): Int {
        if (sectionIndex < 0 || sectionIndex >= sections.size) return -1
        var position = 0
        for (i in 0 until sectionIndex) {
            position += sections[i].itemCount
        }
        return position
    }

    /** 获取总数据项数（所有 section 的 itemCount 之和）。 */
    fun getItemCount(): Int {
        var count = 0
        for (section in sections) {
            count += section.itemCount
        }
        return count
    }
}
