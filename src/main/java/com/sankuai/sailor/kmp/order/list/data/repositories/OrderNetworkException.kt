package com.sankuai.sailor.kmp.order.list.data.repositories

/**
 * 订单网络请求异常，携带错误信息
 */
data class OrderNetworkException(val errorInfo: NetworkErrorInfo) : Exception()
