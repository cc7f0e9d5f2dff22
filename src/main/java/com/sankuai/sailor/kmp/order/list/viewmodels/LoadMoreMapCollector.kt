/*
 * Turns each load-more response into a merged page result and passes it downstream. The response's
 * order cards are collected by view id, and any card with the same id is removed from both the
 * in-progress list and the past list. The new items are then appended to the list that matches the
 * view model's current list type. It also moves the view model's cursor and request params forward
 * and calls switchToFinished, so it reads and writes view-model state that other parts of the list
 * flow share.
 */
package com.sankuai.sailor.kmp.order.list.viewmodels

import com.sankuai.kmp.log.Logger
import com.sankuai.sailor.kmp.order.list.data.models.OrderListResp
import com.sankuai.sailor.kmp.order.list.data.models.OrderListType
import com.sankuai.sailor.kmp.order.list.ui.OrderCardItem
import com.sankuai.sailor.kmp.order.list.ui.EmptyPlaceholder
import com.sankuai.sailor.kmp.order.list.ui.OrderListPageResult
import com.sankuai.sailor.kmp.order.utils.OrderErrorReporter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Created per collection by LoadMoreMapFlow. Each upstream response leads to exactly one emission
 * downstream, unless an exception is thrown.
 */
internal class LoadMoreMapCollector(
    private val downstream: FlowCollector<OrderListPageResult>,
    private val viewModel: OrderListViewModel,
) : FlowCollector<OrderListResp> {
    override suspend fun emit(resp: OrderListResp) {
        processLoadMore(resp)
    }

    /**
     * 处理加载更多的数据并去重：移除当前列表中与本次加载重复的订单，再追加本次加载的订单。
     */
    private suspend fun processLoadMore(resp: OrderListResp) {
        // The size in the log comes from a separate conversion of resp.orderList, not from the
        // loadMoreList built below.
        Logger.i(
            "OrderList",
            "loadMore, type=${viewModel.orderListType}, hasMore=${resp.hasMore}, " +
                "size=${OrderListConverter.convert(resp.orderList).size}",
        )
        val hasMore = resp.hasMore

        // An empty final page keeps the current lists as they are; only hasMore is replaced with
        // what switchToFinished returns.
        val pageResult = if (!hasMore && resp.orderList.isEmpty()) {
            Logger.i("OrderList", "loadMore, 当前列表为空, 取消加载更多")
            val hasMore = viewModel.switchToFinished(resp)
            val pageState = viewModel.orderListState.value
            pageState.copy(hasMore = hasMore)
        } else {
            val loadMoreIds = mutableSetOf<String>()
            val loadMoreList = OrderListConverter.convert(resp.orderList)
            // 是否带上 banner
            val needBanner = !(resp.hasMore && viewModel.orderListType == OrderListType.IN_PROGRESS)
            // Only OrderCardItem entries add ids, so items that are not cards are never treated as
            // duplicates.
            loadMoreList.filterIsInstance<OrderCardItem>().forEach { card ->
                loadMoreIds.add(card.order.orderViewId)
            }
            var onGoingDuplicateCount = 0
            var pastDuplicateCount = 0
            val currentOnGoingOrderList = viewModel.orderListState.value.orderList.toMutableList()
            val sizeBefore1 = currentOnGoingOrderList.size
            // 移除与本次加载重复的订单
            val removed1 = currentOnGoingOrderList.removeAll {
                it is OrderCardItem && it.order.orderViewId in loadMoreIds
            }
            if (removed1) {
                // For example, 10 items with 3 matching cards gives 10 - 7 = 3 duplicates.
                onGoingDuplicateCount = sizeBefore1 - currentOnGoingOrderList.size
                Logger.i(
                    "OrderList",
                    "processLoadMoreAndRemoveDuplicate, " +
                        "移除 onGoingOrderList 重复订单, 移除了 $onGoingDuplicateCount 个订单",
                )
            }
            // 仅剩占位项时清空列表
            if (currentOnGoingOrderList.size == 1 && currentOnGoingOrderList[0] is EmptyPlaceholder) {
                currentOnGoingOrderList.clear()
            }
            val currentPastOrderList = viewModel.orderListState.value.pastOrderList.toMutableList()
            val sizeBefore2 = currentPastOrderList.size
            // 同上，移除与本次加载重复的订单
            val removed2 = currentPastOrderList.removeAll {
                it is OrderCardItem && it.order.orderViewId in loadMoreIds
            }
            if (removed2) {
                pastDuplicateCount = sizeBefore2 - currentPastOrderList.size
                // This log prints the total for both lists, not just the past-list count.
                Logger.i(
                    "OrderList",
                    "processLoadMoreAndRemoveDuplicate, " +
                        "移除 pastOrderList 重复订单, 移除了 ${onGoingDuplicateCount + pastDuplicateCount} 个订单",
                )
            }
            if (currentPastOrderList.size == 1 && currentPastOrderList[0] is EmptyPlaceholder) {
                currentPastOrderList.clear()
            }
            // The count is reported even when it is zero.
            OrderErrorReporter.reportDuplicateCount(onGoingDuplicateCount + pastDuplicateCount)
            // Any list type other than IN_PROGRESS or FINISHED appends nothing, so the loaded
            // items are not shown.
            when {
                viewModel.orderListType == OrderListType.IN_PROGRESS -> {
                    currentOnGoingOrderList.addAll(loadMoreList)
                }

                viewModel.orderListType == OrderListType.FINISHED -> {
                    // An empty past list, including one just cleared of its placeholder, gets a
                    // header first so the new orders come after it.
                    if (currentPastOrderList.isEmpty()) {
                        Logger.i(
                            "OrderList",
                            "processLoadMoreAndRemoveDuplicate, 当前 pastOrderList 为空, 添加头部",
                        )
                        viewModel.appendHeader(currentPastOrderList, OrderListType.FINISHED)
                    }
                    currentPastOrderList.addAll(loadMoreList)
                    Logger.i(
                        "OrderList",
                        "processLoadMoreAndRemoveDuplicate, currentPastOrderList.size=${currentPastOrderList.size}",
                    )
                }
            }
            // 更新游标
            resp.cursor?.let {
                // The cursor and requestParams are only overwritten when the response provides
                // them; otherwise the previous values stay for the next request.
                viewModel.cursor = it
            }
            // 更新 cursorMap
            resp.cursorMap?.let {
                viewModel.requestParams = it
            }
            // switchToFinished is on the left side, so it is called on every response. The result
            // is true if switchToFinished returns true or the response says more pages exist.
            val hasMore = viewModel.switchToFinished(resp) || resp.hasMore
            OrderListPageResult(
                currentOnGoingOrderList,
                currentPastOrderList,
                if (needBanner) {
                    viewModel.currentBanner
                } else {
                    null
                },
                hasMore,
            )
        }

        // 发出加载更多结果
        downstream.emit(pageResult)
    }
}
