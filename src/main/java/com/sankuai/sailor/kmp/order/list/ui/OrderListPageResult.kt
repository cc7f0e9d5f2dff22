package com.sankuai.sailor.kmp.order.list.ui

/**
 * What the order list shows: the orders in progress, the past orders (each list may start with
 * its section header), the banner between them, and whether another page can be loaded.
 */
data class OrderListPageResult(
    val orderList: List<Any> = emptyList(),
    val pastOrderList: List<Any> = emptyList(),
    val banner: OrderBannerInfo? = null,
    val hasMore: Boolean = false,
)
