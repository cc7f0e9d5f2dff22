package com.sankuai.sailor.kmp.order.list.ui

import com.sankuai.sailor.kmp.order.list.data.models.OrderListItem
import com.sankuai.sailor.kmp.order.list.data.models.PayingTradeInfo
import com.sankuai.sailor.kmp.order.list.data.models.ReviewsEntrance

/**
 * One order card of the list, made from an order of the list response.
 */
data class OrderCardItem(
    val order: OrderCardInfo,
    val shop: OrderCardShop,
    val businessType: String,
    val buttons: List<OrderActionButton> = emptyList(),
    val reviewsEntrance: ReviewsEntrance? = null,
    val payingTradeInfo: PayingTradeInfo? = null,
) {
    /** The order as the card's actions need it; statusUrl opens its status page. */
    data class OrderCardInfo(
        val orderViewId: String,
        val orderStatus: Int,
        val afterSaleId: String? = null,
        val statusUrl: String? = null,
    )

    /** The shop of the order; shopUrl opens its page for businesses other than kfood. */
    data class OrderCardShop(
        val shopId: Int,
        val shopUrl: String? = null,
    )

    companion object {
        fun from(item: OrderListItem): OrderCardItem =
            OrderCardItem(
                order = OrderCardInfo(
                    orderViewId = item.orderViewId.orEmpty(),
                    orderStatus = item.orderStatus,
                    afterSaleId = item.afterSaleId,
                    statusUrl = item.jumpUrl,
                ),
                shop = OrderCardShop(
                    shopId = item.shopInfo?.shopId ?: 0,
                    shopUrl = item.shopInfo?.jumpUrl,
                ),
                businessType = item.bizLine.orEmpty(),
                buttons = item.buttonList.map { OrderActionButton.from(it) },
                reviewsEntrance = item.reviewsEntrance,
                payingTradeInfo = item.payingTradeInfo,
            )
    }
}
