/*
 * Sends the prepay POST and passes its outcome to the collector as a Result instead of throwing.
 * Every exception in the block ends up as a failure, whether it comes from the network call, the
 * parser, throwApiError or the cast. An OrderNetworkException passes through unchanged; any other
 * exception is wrapped with code -1, its message, and the url, params and method.
 */
package com.sankuai.sailor.kmp.order.list.viewmodels

import com.sankuai.kmp.net.KApiRequest
import com.sankuai.kmp.net.KApiResponse
import com.sankuai.kmp.net.KNetwork
import com.sankuai.kmp.net.response.responseParserOf
import com.sankuai.sailor.kmp.order.list.data.models.PrePayResp
import com.sankuai.sailor.kmp.order.list.data.repositories.NetworkErrorInfo
import com.sankuai.sailor.kmp.order.list.data.repositories.OrderNetworkException
import com.sankuai.sailor.kmp.order.list.data.repositories.OrderRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.typeOf

/**
 * 发起预支付请求，并将结果以 Result 发出。
 */
internal class PayNowRequest(
    private val params: Map<String, Any?>
) {
    suspend fun invoke(collector: FlowCollector<Result<PrePayResp>>) {
        try {
            val repository = OrderRepository()
            val simpleSurvivalRequest = KApiRequest("post", "v1/order/prePay")
            simpleSurvivalRequest.setParams(params)
            simpleSurvivalRequest.needLogin(false)
            val client = KNetwork.client()
            // The full generic type is passed with typeOf, so the parser knows the nested data
            // type is PrePayResp.
            val parser = responseParserOf<KApiResponse<PrePayResp>>(typeOf<KApiResponse<PrePayResp>>())
            val response = client.execute(simpleSurvivalRequest, parser)
            // If throwApiError returns without throwing, null data makes the cast below throw. The
            // catch then turns that into a failure with code -1.
            if (response.code != 0 || response.data == null) {
                repository.throwApiError(response, "v1/order/prePay", "post")
            }
            // The emit is inside the try, so an exception thrown by the collector itself is also
            // caught and emitted again as a failure.
            collector.emit(Result.success(response.data as PrePayResp))
        } catch (e: Exception) {
            collector.emit(
                Result.failure(
                    if (e is OrderNetworkException) {
                        e
                    } else {
                        // For example, a parser error with message "x" becomes code -1 and message
                        // "x", with extra info holding url v1/order/prePay, the request params and
                        // method post.
                        OrderNetworkException(
                            NetworkErrorInfo(
                                -1,
                                e.message,
                                mapOf(
                                    "url" to "v1/order/prePay",
                                    "params" to params,
                                    "method" to "post"
                                )
                            )
                        )
                    }
                )
            )
        }
    }
}
