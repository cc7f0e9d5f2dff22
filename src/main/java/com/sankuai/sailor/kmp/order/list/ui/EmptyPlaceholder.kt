package com.sankuai.sailor.kmp.order.list.ui

/**
 * The section header at the top of an order list ("in progress" or "history"); a list holding
 * only this entry has no orders.
 */
data class EmptyPlaceholder(val title: String)
