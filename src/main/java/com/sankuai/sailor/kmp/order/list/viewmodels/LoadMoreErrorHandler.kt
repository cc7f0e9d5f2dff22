/*
 * Handles a failed load-more request. Every error is reported and the refreshing flag is switched
 * off. An OrderNetworkException also carries structured error info, and it goes to the event
 * tracker unless the list is still completely empty, which means the failure came from the first
 * load. Any other error is written to the log instead of being tracked.
 */
package com.sankuai.sailor.kmp.order.list.viewmodels

import com.sankuai.kmp.log.Logger
import com.sankuai.kmp.log.logError
import com.sankuai.sailor.kmp.order.list.data.repositories.OrderNetworkException
import com.sankuai.sailor.kmp.order.list.ui.OrderListPageResult
import com.sankuai.sailor.kmp.order.utils.OrderErrorReporter
import com.sankuai.sailor.kmp.utils.EventTracker
import kotlinx.coroutines.flow.FlowCollector

/**
 * 加载更多错误处理回调。
 */
internal class LoadMoreErrorHandler(
    private val viewModel: OrderListViewModel,
) {
    suspend fun handle(collector: FlowCollector<OrderListPageResult>, error: Throwable) {
        when (error) {
            is OrderNetworkException -> {
                val listState = viewModel.orderListState.value
                // If both lists are empty, nothing has been shown yet, so this is treated as the
                // initial load and no tracking event is sent.
                val isInitialLoading = listState.orderList.isEmpty() && listState.pastOrderList.isEmpty()
                val networkErrorInfo = error.errorInfo
                // error为OrderNetworkException, 上报error
                OrderErrorReporter.report(error)
                if (!(isInitialLoading)) {
                    // Uses the page state's default message when the server gave none; the code
                    // and extraInfo are stored as strings.
                    EventTracker.track(
                        text = networkErrorInfo.message ?: viewModel.pageState.value.defaultMessage(),
                        status = 2.0,
                        dimension = mapOf(
                            "type" to "B",
                            "code" to networkErrorInfo.code.toString(),
                            "extraInfo" to networkErrorInfo.extraInfo.toString(),
                        ),
                    )
                }
                // 关闭刷新状态
                viewModel.refreshingState.value = false
            }

            else -> {
                // Non-network errors are logged with their toString, but they are not sent to the
                // event tracker.
                Logger.logError("OrderList", "handleLoadMoreError, error=$error")
                // 其它error, 上报error
                OrderErrorReporter.report(error)
                // 关闭刷新状态
                viewModel.refreshingState.value = false
            }
        }
    }
}
