/*
 * Last step of the load-more pipeline: it switches the refreshing flag off, then replaces the list
 * state with a new page result built from the emitted value's orders, past orders, banner and
 * hasMore.
 */
package com.sankuai.sailor.kmp.order.list.viewmodels

import com.sankuai.sailor.kmp.order.list.ui.OrderListPageResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 加载更多成功回调。
 */
internal class LoadMoreCollector(
    private val viewModel: OrderListViewModel,
) : FlowCollector<OrderListPageResult> {
    override suspend fun emit(value: OrderListPageResult) {
        viewModel.refreshingState.value = false
        viewModel.orderListState.update {
            OrderListPageResult(
                value.orderList,
                value.pastOrderList,
                value.banner,
                value.hasMore
            )
        }
    }
}
