/*
 * Serializable page of order items plus paging fields, where defaults let decoding proceed when
 * keys are absent.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class OrderListResp(
    val orderList: List<OrderListItem> = emptyList(),
    val type: Int = 0,
    val title: String? = null,
    val hasMore: Boolean = false,
    val cursor: String? = null,
    val cursorMap: Map<String, String>? = null,
)
