package com.sankuai.sailor.kmp.order.list.data.repositories

/**
 * 订单网络请求的错误信息：错误码、错误描述和请求的 url、参数与方法
 */
data class NetworkErrorInfo(
    val code: Int,
    val message: String?,
    val extraInfo: Map<String, Any?>,
)
