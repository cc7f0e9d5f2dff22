/*
 * Reports a banner's exposure by sending two POST callbacks, one after the other: one with the
 * channel id and one with the channel id plus the launch task id. Both go through requestFlowData,
 * which sends a JSON request and wraps the outcome in a Result. Each call runs on the IO
 * dispatcher, and its result is collected and then discarded.
 */
package com.sankuai.sailor.kmp.order.list.viewmodels

import com.sankuai.kmp.net.KApiRequest
import com.sankuai.kmp.net.KApiResponse
import com.sankuai.kmp.net.KNetwork
import com.sankuai.kmp.net.KResponseParser
import com.sankuai.kmp.net.response.responseParserOf
import com.sankuai.sailor.kmp.order.list.data.repositories.NetworkErrorInfo
import com.sankuai.sailor.kmp.order.list.data.repositories.OrderNetworkException
import com.sankuai.sailor.kmp.order.list.data.repositories.OrderRepository
import com.sankuai.sailor.kmp.order.list.ui.OrderBannerInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.reflect.typeOf

// --- 曝光上报 ---

internal suspend fun reportBannerShow(uiState: OrderBannerInfo) {
    // A null channelId is sent as an empty string rather than left out.
    val showCallBackParams = mapOf("channelId" to (uiState.channelId ?: ""))
    // Failures arrive as Result.failure rather than being thrown, so an error here does not stop
    // the second callback.
    requestFlowData("dsp/resouece/show/call_back", showCallBackParams)
        .flowOn(Dispatchers.IO)
        .collect { }
    val taskShowCallBackParams = mapOf(
        "channelId" to (uiState.channelId ?: ""),
        "launchTaskId" to (uiState.launchTask.launchTaskId ?: "")
    )
    // collect suspends until the first flow completes, so this callback always starts after the
    // first one finishes.
    requestFlowData("dsp/launch/task/show/call/back", taskShowCallBackParams)
        .flowOn(Dispatchers.IO)
        .collect { }
}

// Sends the request and emits the response data, or an OrderNetworkException describing the failure.
private inline fun requestFlowData(
    path: String,
    params: Map<String, Any>,
    method: String = "post"
): Flow<Result<Any>> = flow {
    try {
        val repository = OrderRepository()
        val request = KApiRequest(method, path)
        request.setParams(params)
        request.setJsonBody(true)
        val client = KNetwork.client()
        val parser: KResponseParser<KApiResponse<Any>> = responseParserOf(typeOf<KApiResponse<Any>>())
        val response = client.execute(request, parser)
        // A non-zero code or null data counts as a failure and is passed to throwApiError; any
        // exception from it is caught below.
        if (response.code != 0 || response.data == null) {
            repository.throwApiError(response, path, method)
        }
        emit(Result.success(response.data as Any))
    } catch (e: Exception) {
        // An OrderNetworkException is passed on unchanged; any other exception is wrapped with
        // code -1 plus the path, params and method.
        emit(
            Result.failure(
                e as? OrderNetworkException ?: OrderNetworkException(
                    NetworkErrorInfo(
                        -1,
                        e.message,
                        mapOf("url" to path, "params" to params, "method" to method)
                    )
                )
            )
        )
    }
}
