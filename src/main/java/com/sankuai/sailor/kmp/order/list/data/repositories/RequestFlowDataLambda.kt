/*
 * Wraps a fetcher lambda in a cold flow, so its request runs again on every collect.
 */
package com.sankuai.sailor.kmp.order.list.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * 请求网络数据
 */
inline fun <reified T> requestFlowData(
    crossinline flowDataLambda: suspend (FlowCollector<T>) -> Unit
): Flow<T> = flow {
    flowDataLambda(this)
}
