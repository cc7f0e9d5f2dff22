/*
 * Renders the order list page in Compose from flows exposed by OrderListViewModel. OrderListScreen
 * forwards lifecycle start and stop to the view model, shows or hides the shared loading overlay,
 * and picks an initial, error, empty or content view from the page state. Content collects list,
 * login, refresh, no-more and loading flows. It scrolls to the top when loading begins, reports
 * the first visible item, and asks for more data when the last row comes into view. CopyToastView
 * draws the copy toast from the same page state flow, and only after the content branch.
 */
package com.sankuai.sailor.kmp.order.list.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sankuai.kmp.env.BusinessGlobal
import com.sankuai.kmp.log.LogLevel
import com.sankuai.sailor.kmp.components.loading.LocalLoadingController
import com.sankuai.sailor.kmp.components.pullrefresh.core.PullRefreshLayout
import com.sankuai.sailor.kmp.components.pullrefresh.core.rememberRefreshState
import com.sankuai.sailor.kmp.order.list.ui.components.CopyToast
import com.sankuai.sailor.kmp.order.list.ui.components.InitialLoadingView
import com.sankuai.sailor.kmp.order.list.ui.components.OrderBanner
import com.sankuai.sailor.kmp.order.list.ui.components.OrderCard
import com.sankuai.sailor.kmp.order.list.ui.components.OrderSectionTitle
import com.sankuai.sailor.kmp.order.list.viewmodels.OrderListViewModel
import com.sankuai.sailor.kmp.order.utils.orderString
import com.sankuai.sailor.kmp.order.utils.reportFirstItemVisible
import com.sankuai.sailor.kmp.order.utils.reportOrderExpose
import com.sankuai.sailor.kmp.page.ErrorPlaceholder
import com.sankuai.sailor.kmp.theme.cardCornerRadius
import com.sankuai.sailor.kmp.utils.onVisible
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

@Composable
internal fun OrderListScreen(viewModel: OrderListViewModel) {
    // Held in remember so the count survives recompositions; it is read only inside the SideEffect
    // for logging.
    val refreshCount = remember { mutableIntStateOf(0) }

    // SideEffect runs after each composition of this function that is applied, so the logged count
    // is the number of applied compositions.
    SideEffect {
        refreshCount.intValue += 1
        LogLevel.i("OrderList", "OrderListScreen refresh, count=${refreshCount.intValue}")
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // Keyed on the lifecycle object: if it changes, onDispose removes the old observer before a
    // new one is registered.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // addObserver replays the events up to the current state, so a lifecycle that has
                // already started still delivers ON_START and triggers onPageAppear on first
                // attach.
                Lifecycle.Event.ON_START -> viewModel.onPageAppear()
                Lifecycle.Event.ON_STOP -> viewModel.onPageDisappear()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            LogLevel.i("OrderList", "OrderListScreen onDispose")
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Runs on every disposal of this effect, including a lifecycle key change, not only
            // when the screen leaves composition.
            viewModel.onDispose()
        }
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
    val pageState by viewModel.pageStateFlow.collectAsStateWithLifecycle()

    // show or hide runs during composition, so the overlay follows pageState.isLoading on every
    // recomposition of this function.
    if (pageState.isLoading()) {
        LocalLoadingController.current.show()
    } else {
        LocalLoadingController.current.hide()
    }
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .padding(top = BusinessGlobal.statusBarHeight().dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Branches are checked in order, so a state that is both initial and error shows the
        // initial view.
        when {
            pageState.isInitial() -> {
                LogLevel.i("OrderList", "show initial")
                InitialLoadingView()
                // Box is inline, so this return leaves OrderListScreen entirely; CopyToastView
                // below is composed only in the content branch.
                return
            }

            pageState.isError() -> {
                LogLevel.i("OrderList", "show error")
                ErrorPlaceholder(
                    tr = "error",
                    caseName = "normal",
                    title = pageState.errorTitle(),
                    subtitles = pageState.errorSubtitle(),
                    buttonText = pageState.errorButtonText(),
                    buttonClick = { viewModel.retryLoad() },
                )
                return
            }

            pageState.isEmpty() -> {
                LogLevel.i("OrderList", "show empty")

                // The empty state keeps the history section title above the placeholder, matching
                // the list layout.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    OrderSectionTitle(
                        title = orderString("Keeta_C_Orders_History_zf5h"),
                        modifier =
                            Modifier.padding(
                                start = 12.dp,
                                top = 10.dp,
                                bottom = 10.dp,
                            ),
                    )

                    ErrorPlaceholder(
                        tr = "order",
                        title = pageState.emptyTitle(),
                        subtitles = pageState.emptySubtitle(),
                        buttonText = pageState.emptyButtonText(),
                        buttonClick = {
                            viewModel.retryLoad()
                        },
                    )
                }
                return
            }

            else -> {
                LogLevel.i("OrderList", "show content")
                Content(viewModel)
            }
        }
        CopyToastView(viewModel)
    }
}

@Composable
fun Content(viewModel: OrderListViewModel) {
    val refreshCount = remember { mutableIntStateOf(0) }

    SideEffect {
        refreshCount.intValue += 1
    }
    // 响应式订阅 uiState 变化
    val uiState by viewModel.infoFlow.collectAsStateWithLifecycle()
    val loginState by viewModel.loginStateFlow.collectAsStateWithLifecycle()
    val isRefreshing by viewModel.refreshingFlow.collectAsStateWithLifecycle()
    val noMore by viewModel.noMoreFlow.collectAsStateWithLifecycle()
    // The refresh state is rebuilt from the latest isRefreshing and noMore values on each
    // composition.
    val refreshState = rememberRefreshState(isRefreshing, noMore)
    val isLoading by viewModel.loadingFlow.collectAsStateWithLifecycle()

    val listState = rememberLazyListState()
    // Restarts on each change of isLoading. When it turns true, the list scrolls to item 0. Once
    // no scroll is in progress, hideLoadMore is called. If isLoading flips back first, the effect
    // is cancelled and hideLoadMore is skipped.
    LaunchedEffect(isLoading) {
        if (isLoading) {
            LogLevel.d("OrderList", "Content滚动到顶部")
            listState.animateScrollToItem(0)
            // 等待滚动动画结束后重置scrollTop
            snapshotFlow { listState.isScrollInProgress }
                .filter { !it }
                .take(1)
                .collect {
                    viewModel.hideLoadMore()
                    LogLevel.d("OrderList", "滚动动画完成，重置scrollTop")
                }
        }
    }

    // 第一个item可见时上报性能数据
    LaunchedEffect(uiState.items().isNotEmpty()) {
        // Keyed on emptiness, so this runs again each time the list goes from empty to non-empty.
        // The local flag and take(1) limit it to one report per run. For example, a fresh load
        // that starts at index 0 emits at once.
        if (uiState.items().isNotEmpty()) {
            var isFirstItemVisible = false
            // 监听第一个item是否可见
            snapshotFlow { listState.firstVisibleItemIndex }
                .filter { it == 0 && !isFirstItemVisible }
                .take(1)
                .collect {
                    isFirstItemVisible = true
                    viewModel.pageStayTracker.mark("show_first_item")
                    viewModel.pageStayTracker.report()
                    reportFirstItemVisible()
                    LogLevel.d("OrderList", "第一个item可见，上报性能数据")
                }
        }
    }

    // Reads pageStateFlow.value directly rather than a collected state, so it picks up a change
    // only when Content recomposes for another reason.
    refreshState.updateNoMore(viewModel.pageStateFlow.value.isNoMore())
    // 滚动到底部自动加载更多
    val shouldLoadMore by remember {
        // uiState and noMore are State delegates, so reading them here lets derivedStateOf
        // recompute without remember keys. Example: with 10 rows and the last visible index at 9,
        // the result is true unless noMore is set.
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            // 最后一个可见item是列表最后一项时，说明滚动到底部
            lastVisibleItem != null &&
                lastVisibleItem.index == layoutInfo.totalItemsCount - 1 &&
                uiState.items().isNotEmpty() && !noMore
        }
    }
    // Keyed on the boolean, so loadMore fires only when the value goes from false to true. Sitting
    // at the bottom does not repeat the call until appended rows make the value false again.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) {
            LogLevel.i("OrderList", "Auto trigger loadMore: lastVisibleIndex=${listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index}, totalItems=${listState.layoutInfo.totalItemsCount}")
            viewModel.loadMore(byUser = false)
        }
    }

    // Arguments are positional. The refresh lambda and the user load-more lambda (byUser = true)
    // come first, and listState plus a scroll-by lambda let the layout move the same list.
    PullRefreshLayout(
        refreshState,
        { viewModel.refresh() },
        { viewModel.loadMore(byUser = true) },
        Modifier.fillMaxSize(),
        null,
        null,
        false,
        uiState.isLoadMoreEnabled(),
        0f,
        0f,
        0f,
        0f,
        0f,
        0L,
        false,
        listState,
        { delta -> listState.animateScrollBy(delta) },
        null,
        null,
        null,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // Copies the current items into a new list for this pass of the LazyColumn content.
            val items = ArrayList(uiState.items())
            // Keys are type plus position, so they are unique per index, but inserting a row
            // changes the keys of every row after it.
            itemsIndexed(
                items,
                key = { index, item -> "${item.type}_$index" },
                contentType = { _, item -> item.type },
            ) { index, item ->
                when (item.type) {
                    OrderListItemType.TYPE_ORDER -> {
                        val order = item as OrderItem
                        val isLogin = loginState
                        // Index 0 can never follow a header, and the index > 0 check also stops it
                        // reading position -1.
                        val isAfterHeader =
                            index > 0 && uiState.items()[index - 1].type == OrderListItemType.TYPE_HEADER
                        // No divider on the last row or before a banner. For example, index 4 of 5
                        // rows short-circuits before index + 1 is read.
                        val showDivider =
                            index != uiState.items().size - 1 &&
                                uiState.items()[index + 1].type != OrderListItemType.TYPE_BANNER
                        OrderCard(
                            order,
                            isLogin,
                            { viewModel.onOrderClick(order) },
                            { viewModel.onOrderButtonClick(order, index) },
                            { viewModel.onOrderActionClick(it, order, index) },
                            { viewModel.onShopClick(order) },
                            { viewModel.onOrderImageClick(order, it) },
                            { reportOrderExpose(item, index) },
                            showDivider,
                            isAfterHeader,
                            { viewModel.onOrderExposed(item, index) },
                        )
                    }

                    OrderListItemType.TYPE_HEADER -> {
                        OrderSectionTitle(
                            title = (item as OrderHeaderItem).title,
                            modifier = Modifier.padding(start = 3.dp, top = (if (index == 0) 8 else 20).dp),
                        )
                    }

                    OrderListItemType.TYPE_BANNER -> {
                        val banner = item as OrderBannerItem
                        // A banner gets 8dp top padding only when topItems is empty; otherwise it
                        // sits flush.
                        val topPadding = if (uiState.topItems().isEmpty()) 8 else 0
                        OrderBanner(
                            Modifier
                                .onVisible { viewModel.reportBannerExposure(banner) }
                                .fillMaxWidth()
                                .padding(top = topPadding.dp, end = 9.dp)
                                .clip(RoundedCornerShape(cardCornerRadius)),
                            banner,
                            { viewModel.onBannerClick(banner) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun CopyToastView(viewModel: OrderListViewModel) {
    // Collects the page state on its own, so the toast recomposes independently of the list.
    val uiState by viewModel.pageStateFlow.collectAsStateWithLifecycle()
    // The trailing lambda hides the toast through the view model; CopyToast decides when to invoke
    // it.
    CopyToast(
        uiState.isCopyToastVisible(),
        uiState.copyToastText(),
        null,
        0L,
        0L,
        0L,
        0,
    ) { viewModel.hideCopyToast() }
}
