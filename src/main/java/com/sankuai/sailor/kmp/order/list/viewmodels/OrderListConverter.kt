package com.sankuai.sailor.kmp.order.list.viewmodels

import com.sankuai.sailor.kmp.order.list.data.models.OrderListItem
import com.sankuai.sailor.kmp.order.list.ui.OrderCardItem

/**
 * Turns the orders of a list response into the cards of the list, in the same order.
 */
internal object OrderListConverter {
    fun convert(orders: List<OrderListItem>): List<Any> = orders.map { OrderCardItem.from(it) }
}
