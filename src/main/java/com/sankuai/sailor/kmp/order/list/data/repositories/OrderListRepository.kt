package com.sankuai.sailor.kmp.order.list.data.repositories

import com.sankuai.kmp.bridge.AdapterHolder
import com.sankuai.kmp.bridge.KmpBridge
import com.sankuai.sailor.kmp.order.list.data.models.OrderListMarketingResp
import com.sankuai.sailor.kmp.order.list.data.models.OrderListResp
import kotlinx.coroutines.flow.Flow

/**
 * The order list's requests: a page of orders and the marketing banner of the page.
 */
internal class OrderListRepository(
    val apiService: OrderRepository,
) {
    /** Where the user is, for the banner request; the platform injects it. */
    val locationProvider: OrderLocationProvider
        get() = OrderLocationHolder.getAdapter()

    /**
     * One page of orders of [orderType] after [cursorId], with the cursors of the last page in
     * [requestParams]; the first page has neither.
     */
    fun fetch(
        requestParams: Map<String, String>,
        cursorId: String,
        orderType: Int,
    ): Flow<OrderListResp> =
        requestFlowData(
            OrderListFetcher(
                orderType,
                cursorId.takeIf { it.isNotEmpty() },
                requestParams.takeIf { it.isNotEmpty() },
                this,
            ),
        )

    /** The banner of the page; null when it could not be had. */
    fun fetchMarketing(): Flow<OrderListMarketingResp?> = requestFlowData(OrderListMarketingFetcher(this))
}

/**
 * The user's position and the position of the homepage's address, as the server takes them;
 * null when unknown.
 */
data class OrderLocation(
    val latitude: String? = null,
    val longitude: String? = null,
    val homePageLatitude: String? = null,
    val homePageLongitude: String? = null,
)

interface OrderLocationProvider : KmpBridge {
    fun currentLocation(): OrderLocation
}

/** Holds the platform's [OrderLocationProvider]. */
object OrderLocationHolder : AdapterHolder<OrderLocationProvider>()
