package com.sankuai.sailor.kmp.order.list.data.repositories

import com.sankuai.kmp.net.KApiResponse

/**
 * 订单接口的公共处理
 */
internal class OrderRepository {

    /**
     * Turns a response that carries a nonzero code or no data into an [OrderNetworkException]
     * naming the url and method of the request.
     */
    fun throwApiError(response: KApiResponse<*>, url: String, method: String): Nothing {
        throw OrderNetworkException(
            NetworkErrorInfo(
                response.code,
                response.message,
                mapOf("url" to url, "method" to method)
            )
        )
    }
}
