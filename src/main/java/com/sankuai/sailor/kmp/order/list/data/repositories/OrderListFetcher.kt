/*
 * A suspend function object that posts one order-list request and emits the parsed OrderListResp
 * into the collector it is given. It builds the request map from the two OrderUtils pairs, fixed
 * style and type values and an experiment flag from OrderLoginChecker, then adds the paging values
 * only when they are set. The map is logged before sending. A nonzero code or missing data goes to
 * the repository apiService's throwApiError; otherwise the data is emitted once.
 */
package com.sankuai.sailor.kmp.order.list.data.repositories

import com.sankuai.kmp.log.Logger
import com.sankuai.kmp.net.KApiRequest
import com.sankuai.kmp.net.KApiResponse
import com.sankuai.kmp.net.KNetwork
import com.sankuai.kmp.net.response.responseParserOf
import com.sankuai.sailor.kmp.order.list.data.models.OrderListResp
import com.sankuai.sailor.kmp.order.utils.OrderLoginChecker
import com.sankuai.sailor.kmp.order.utils.OrderUtils
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取订单列表数据
 */
internal class OrderListFetcher(
    private val pinTop: Int?,
    private val pageCursor: String?,
    private val cursorMap: Map<String, String>?,
    private val service: OrderListRepository
) : suspend (FlowCollector<OrderListResp>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<OrderListResp>) {
        // The two OrderUtils values must be key-value pairs; later pairs overwrite any earlier
        // entry with the same key.
        val params = mutableMapOf<String, Any?>(
            OrderUtils.commonParam(),
            OrderUtils.extraParam(),
            "styleVersion" to 1,
            "type" to 0,
            "expInfo" to mapOf("hitTechSenseExp" to OrderLoginChecker.isHitTechSenseExp())
        ).apply {
            // A null argument leaves its key out of the map rather than sending a null, so a call
            // with no cursor sends no paging keys.
            pinTop?.let { put("pinTop", it) }
            pageCursor?.let { put("pageCursor", it) }
            cursorMap?.let { put("cursorMap", it) }
        }
        Logger.i("OrderList", "getOrderList params: $params")
        val apiService = service.apiService
        val request = KApiRequest("post", "v1/order/list")
        request.params(params)
        request.useMsgCode(false)
        val response = KNetwork.client().execute(
            request, responseParserOf<KApiResponse<OrderListResp>>(typeOf<KApiResponse<OrderListResp>>())
        )
        // Any nonzero code counts as failure, even when data is present.
        if (response.code != 0 || response.data == null) {
            apiService.throwApiError(response, "v1/order/list", "post")
        }
        collector.emit(response.data as OrderListResp)
    }
}
