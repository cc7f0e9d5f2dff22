/*
 * Fetches the order list's marketing banner area and emits it to the collector, emitting null
 * instead of passing errors on. Coordinates come from the repository's locationProvider, and each
 * missing field falls back to the string "0.0". The request, parsing and result check all run
 * inside try. Any Exception is logged and swallowed, and the finally block emits whatever resp
 * holds, so the collector gets one value on success or failure.
 */
package com.sankuai.sailor.kmp.order.list.data.repositories

import com.sankuai.kmp.log.Logger
import com.sankuai.kmp.log.logError
import com.sankuai.kmp.net.KApiRequest
import com.sankuai.kmp.net.KApiResponse
import com.sankuai.kmp.net.KNetwork
import com.sankuai.kmp.net.response.responseParserOf
import com.sankuai.sailor.kmp.order.list.data.models.OrderListMarketingResp
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取运营区
 */
internal class OrderListMarketingFetcher(
    private val service: OrderListRepository
) : suspend (FlowCollector<OrderListMarketingResp?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<OrderListMarketingResp?>) {
        val params = service.locationProvider.currentLocation().let {
            mapOf(
                "commonChannelId" to "order-banner-10004",
                "latitude" to (it.latitude ?: "0.0"),
                "longitude" to (it.longitude ?: "0.0"),
                "homePageLatitude" to (it.homePageLatitude ?: "0.0"),
                "homePageLongitude" to (it.homePageLongitude ?: "0.0")
            )
        }

        // Stays null unless a response passes the code and data check, so the finally block emits
        // null after any failure.
        var resp: OrderListMarketingResp? = null
        try {
            val apiService = service.apiService
            val request = KApiRequest("post", "v1/channel/launch/task/list")
            request.params(params)
            request.useMsgCode(true)
            val response = KNetwork.client().execute(
                request, responseParserOf<KApiResponse<OrderListMarketingResp>>(typeOf<KApiResponse<OrderListMarketingResp>>())
            )
            if (response.code != 0 || response.data == null) {
                apiService.throwApiError(response, "v1/channel/launch/task/list", "post")
            }
            resp = response.data as OrderListMarketingResp
        } catch (e: Exception) {
            // Only the exception message is logged, and a null message becomes an empty string.
            Logger.logError("获取订单列表bannerData失败", e.message ?: "")
        } finally {
            // 请求失败时发出 null
            collector.emit(resp)
        }
    }
}
