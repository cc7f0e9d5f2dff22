/*
 * Flow adapter: each collect wraps the downstream collector in a new LoadMoreMapCollector and
 * collects the upstream responses through it, so each response becomes one page result.
 */
package com.sankuai.sailor.kmp.order.list.viewmodels

import com.sankuai.sailor.kmp.order.list.data.models.OrderListResp
import com.sankuai.sailor.kmp.order.list.ui.OrderListPageResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将 OrderListResp 流映射为加载更多结果。
 */
internal class LoadMoreMapFlow(
    private val upstream: Flow<OrderListResp>,
    private val viewModel: OrderListViewModel
) : Flow<OrderListPageResult> {
    override suspend fun collect(collector: FlowCollector<OrderListPageResult>) {
        val mapCollector = LoadMoreMapCollector(collector, viewModel)
        upstream.collect(mapCollector)
    }
}
