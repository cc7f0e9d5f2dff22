package com.alvotia.internal

internal data class PageBatch(
    val pages: List<PageItem>,
    val pageIndex: Int,
    val pageCount: Int,
    val hasMore: Boolean
) {
    /**
     * Uses Any.toString, so page contents are not printed, only class name and hash.
     */
    override fun toString(): String = super.toString()
}
