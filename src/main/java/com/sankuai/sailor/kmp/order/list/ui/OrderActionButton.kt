package com.sankuai.sailor.kmp.order.list.ui

import com.sankuai.sailor.kmp.order.list.data.models.OrderButton

/**
 * A button of an order card: its code picks the action (pay, review, after-sale ...), and the
 * url is opened for codes that have no action of their own.
 */
data class OrderActionButton(
    val code: Int,
    val url: String,
    val name: String? = null,
) {
    companion object {
        fun from(button: OrderButton): OrderActionButton =
            OrderActionButton(button.code, button.clickUrl.orEmpty(), button.name)
    }
}
