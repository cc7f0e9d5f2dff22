/*
 * Drives the order list screen: it holds page, list, login and loading state in MutableStateFlows
 * exposed read-only, and turns UI and event callbacks into requests and navigation. Construction
 * starts the first refresh and subscribes four EventCenter listeners; onDispose cancels
 * viewModelScope and unsubscribes them. Refreshes run as refreshJob. loadMore appends pages using
 * cursor, requestParams and orderListType, and switchToFinished resets those three once
 * in-progress orders run out. Card, button and banner clicks are routed by business type and
 * button code, and reportedKeys limits each exposure report to one per key.
 */
package com.sankuai.sailor.kmp.order.list.viewmodels

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.viewModelScope
import com.alibaba.android.bindingx.core.internal.p
import com.sankuai.kmp.account.AccountManager
import com.sankuai.kmp.common.KmpCommon
import com.sankuai.kmp.common.savePayTypeCode
import com.sankuai.kmp.event.EventCenter
import com.sankuai.kmp.log.LogLevel
import com.sankuai.kmp.router.Router
import com.sankuai.sailor.infra.base.network.interceptor.RegionChangeListener
import com.sankuai.sailor.kmp.base.KBaseViewModel
import com.sankuai.sailor.kmp.order.list.data.models.OrderListResp
import com.sankuai.sailor.kmp.order.list.data.models.OrderListType
import com.sankuai.sailor.kmp.order.list.data.repositories.OrderListRepository
import com.sankuai.sailor.kmp.order.list.data.repositories.OrderRepository
import com.sankuai.sailor.kmp.order.list.ui.EmptyPlaceholder
import com.sankuai.sailor.kmp.order.list.ui.OrderActionButton
import com.sankuai.sailor.kmp.order.list.ui.OrderBannerInfo
import com.sankuai.sailor.kmp.order.list.ui.OrderCardItem
import com.sankuai.sailor.kmp.order.list.ui.OrderListPageResult
import com.sankuai.sailor.kmp.order.list.ui.OrderPageState
import com.sankuai.sailor.kmp.order.utils.OrderLoginChecker
import com.sankuai.sailor.kmp.order.utils.OrderStringResolver
import com.sankuai.sailor.kmp.order.utils.OrderTracker
import com.sankuai.sailor.kmp.utils.EVALUATE_PAGE_SOURCE
import com.sankuai.sailor.kmp.utils.PageStayTracker
import com.sankuai.sailor.kmp.utils.RouterHelper
import com.sankuai.sailor.kmp.utils.TaskRunner
import com.sankuai.sailor.kmp.utils.UrlBuilder
import com.sankuai.sailor.kmp.utils.UrlProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "OrderList"

/**
 * Button codes matched by handleButtonClick; any other code falls through to opening the button's
 * own url.
 */
private const val LIST_CODE_TEXT_PAY = 1003
private const val LIST_CODE_ORDER_DELIVERY_GOODS = 1006
private const val LIST_CODE_TEXT_REVIEW = 1007
private const val LIST_CODE_ORDER_AFTER = 1008
private const val LIST_CODE_TEXT_REVIEW_REPORT = 1012
private const val LIST_CODE_ORDER_FOLLOW_UP = 1016

open class OrderListViewModel : KBaseViewModel() {
    private val repository = OrderListRepository(OrderRepository())

    /**
     * Internal so helpers in this package, such as handleLocaleChange, can update it; updates go
     * through copy, so the StateFlow sees a new value and emits.
     */
    internal val pageState = MutableStateFlow(OrderPageState())
    val pageStateFlow: StateFlow<OrderPageState> = pageState.asStateFlow()

    internal val orderListState = MutableStateFlow(OrderListPageResult())
    val orderListFlow: StateFlow<OrderListPageResult> = orderListState.asStateFlow()

    /**
     * Seeded from OrderLoginChecker at construction and re-checked at the start of every accepted
     * refresh.
     */
    private val loginState = MutableStateFlow(OrderLoginChecker.check())
    val loginStateFlow: StateFlow<Boolean> = loginState.asStateFlow()

    private val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * This class only ever sets it to true, in loadMore when called with loading = true.
     */
    internal val refreshingState = MutableStateFlow(false)
    val refreshingFlow: StateFlow<Boolean> = refreshingState.asStateFlow()

    /**
     * This class only clears it, through hideLoadMore.
     */
    private val loadMoreState = MutableStateFlow(false)
    val loadMoreFlow: StateFlow<Boolean> = loadMoreState.asStateFlow()

    /**
     * Paging position used by loadMore: orderListType picks the list fetched, cursor the page
     * within it and requestParams extra request values; switchToFinished resets all three
     * together.
     */
    internal var orderListType = OrderListType.FINISHED
    internal var cursor = ""
    internal var requestParams: Map<String, String> = emptyMap()
    /**
     * Snapshot-state map shared by two dedupe checks, banner keys from reportBannerExposure and
     * orderViewId_orderStatus keys from onScoreSubmit, so the two key forms must not collide.
     */
    internal val reportedKeys = mutableStateMapOf<String, Boolean>()
    internal var currentBanner: OrderBannerInfo? = null
    /**
     * Lets onPageAppear skip the first appearance, because init already issued the first refresh;
     * onDispose sets it back to true.
     */
    private var isFirstPageAppear = true
    /**
     * Only loadMore assigns this, and it is never set back to null, so once a page load has run it
     * stays non-null.
     */
    private var loadMoreJob: Job? = null
    private var refreshJob: Job? = null

    internal val taskRunner = TaskRunner()
    val pageStayTracker = PageStayTracker()

    /**
     * Each listener is assigned once in init and used afterwards only to unsubscribe in onDispose.
     */
    private val loginListener: p?
    private val regionListener: RegionChangeListener?
    private val localeListener: LocaleChangeListener?
    private val latestOrderListener: LatestOrderListener?

    init {
        LogLevel.i(TAG, "OrderListViewModel init")
        // Starts the initial load at construction rather than on first appearance, which is why
        // onPageAppear skips its first call.
        refresh(firstRequest = true)
        loginListener = p(this)
        EventCenter.subscribe("com.meituan.notification.overseasAccount.userDidLogin", loginListener)
        regionListener = RegionChangeListener(this)
        EventCenter.subscribe("com.keeta.changed.region", regionListener)
        localeListener = LocaleChangeListener(this)
        EventCenter.subscribe("com.sailor.localeIdentifier.didUpdate", localeListener)
        latestOrderListener = LatestOrderListener(this)
        EventCenter.subscribe("LatestOrderInfo", latestOrderListener)
    }

    fun onPageAppear() {
        // A logged-out user is sent to the home page, and nothing else in this method runs.
        if (!AccountManager.isLogin()) {
            Router.navigate(UrlProvider.homeUrl())
            LogLevel.i(TAG, "OrderListViewModel pageDidAppear, not login")
            return
        }
        LogLevel.i(TAG, "OrderListViewModel pageDidAppear, isFirstPageAppear=$isFirstPageAppear")
        // The first appearance follows the init refresh, so refreshing here would repeat it.
        if (isFirstPageAppear) {
            isFirstPageAppear = false
            return
        }

        // True only until loadMore first launches a job; for example, after a second page has been
        // loaded, returning to this page no longer refreshes but still reports exposure.
        val needRefresh = loadMoreJob == null
        LogLevel.i(TAG, "needRefresh, needRefresh=$needRefresh")
        if (needRefresh) {
            // scrollTop = false makes this refresh yield to one already running instead of
            // interrupting it.
            refresh(firstRequest = false, pullRefresh = false, scrollTop = false)
        }
        trackOrderListExposure()
    }

    fun onPageDisappear() {
        LogLevel.i(TAG, "OrderListViewModel pageDidDisappear")
        reportPageDisappear(this)
        pageStayTracker.stop()
    }

    fun onDispose() {
        LogLevel.i(TAG, "OrderListViewModel onDispose")
        // Cancelling the scope stops refreshJob and loadMoreJob, and any later launch in this view
        // model is cancelled before its body runs, so this must be the final call.
        viewModelScope.cancel()
        isFirstPageAppear = true
        loginListener?.let { EventCenter.unsubscribe(it) }
        regionListener?.let { EventCenter.unsubscribe(it) }
        localeListener?.let { EventCenter.unsubscribe(it) }
        latestOrderListener?.let { EventCenter.unsubscribe(it) }
    }

    /**
     * Starts a list reload through refreshOrders in viewModelScope and keeps it as refreshJob.
     * Because scrollTop defaults to true, a plain refresh() replaces a running one. For example, a
     * running refresh started with scrollTop = false is cancelled when handleLocaleChange calls
     * with scrollTop = true, while a later onPageAppear call with scrollTop = false is dropped if
     * that refresh is still active.
     */
    fun refresh(
        firstRequest: Boolean = false,
        pullRefresh: Boolean = false,
        scrollTop: Boolean = true,
    ) {
        LogLevel.i(
            TAG,
            "OrderListViewModel refresh called with firstRequest=$firstRequest, pullRefresh=$pullRefresh, scrollTop=$scrollTop",
        )

        // 已有刷新进行中时：scrollTop 请求会打断它，其余请求被忽略
        val running = refreshJob
        if (running?.isActive == true) {
            if (scrollTop) {
                val reason = "Higher priority refresh requested"
                // Cancellation is cooperative: the old job stops at its next suspension point
                // while the new job is launched below.
                running.cancel(reason, null)
            } else {
                LogLevel.i(TAG, "Ignoring lower priority refresh request")
                return
            }
        }

        // Login is re-read on each accepted refresh, so the UI reflects a login that happened
        // after construction.
        loginState.value = OrderLoginChecker.check()
        refreshJob =
            viewModelScope.launch {
                refreshOrders(firstRequest, pullRefresh, scrollTop)
            }
    }

    /**
     * Fetches the next page with the current cursor, requestParams and orderListType and hands the
     * mapped results to LoadMoreCollector. loading = true raises refreshingState even when the
     * call is then dropped because a load is already active.
     */
    fun loadMore(loading: Boolean) {
        if (loading) {
            refreshingState.value = true
        }

        // Only one page load runs at a time; repeated calls while one is in flight are dropped
        // rather than queued.
        if (loadMoreJob?.isActive == true) {
            LogLevel.i(TAG, "loadMore is already active")
            return
        }

        loadMoreJob =
            viewModelScope.launch {
                repository
                    .fetch(
                        requestParams = requestParams,
                        cursorId = cursor,
                        orderType = orderListType.value,
                    ).mapOrderList(this@OrderListViewModel)
                    .flowOn(Dispatchers.IO)
                    .catch {
                        // An error from fetch or mapping ends the flow and goes to loadMoreFailed
                        // instead of being thrown out of the coroutine.
                        loadMoreFailed(it)
                    }.collect(LoadMoreCollector(this@OrderListViewModel))
            }
    }

    /**
     * Returns true only when the in-progress list has no more pages, and then points paging at the
     * first page of finished orders. For example, IN_PROGRESS with hasMore = false sets FINISHED,
     * empties cursor and requestParams and returns true; FINISHED, or hasMore = true, leaves the
     * state untouched and returns false.
     */
    internal fun switchToFinished(rep: OrderListResp): Boolean {
        if (!rep.hasMore && orderListType == OrderListType.IN_PROGRESS) {
            LogLevel.d(TAG, "no more IN_PROGRESS orders to load, switching to FINISHED")
            orderListType = OrderListType.FINISHED
            cursor = ""
            requestParams = emptyMap()
            return true
        }
        return false
    }

    internal fun hideLoadMore() {
        loadMoreState.value = false
    }

    private fun goReview(orderViewId: String) {
        RouterHelper.navigateWithParams(
            url = UrlProvider.reviewUrl(),
            params =
                mapOf(
                    "orderViewId" to orderViewId,
                    "pageSource" to EVALUATE_PAGE_SOURCE.ORDER_LIST.a(),
                ),
        )
    }

    /**
     * Inserts a section title at the front of listOut as an EmptyPlaceholder unless the first item
     * already is one, so repeated calls on the same list add only one header.
     */
    internal fun appendHeader(
        listOut: MutableList<Any>,
        orderType: OrderListType,
    ) {
        if (listOut.isNotEmpty() && listOut[0] is EmptyPlaceholder) {
            LogLevel.i(TAG, "appendHeader, already has header")
            return
        }

        val header =
            when (orderType) {
                OrderListType.IN_PROGRESS -> OrderStringResolver.resolve("Keeta_C_Proceed_order_qniq")
                OrderListType.FINISHED -> OrderStringResolver.resolve("Keeta_C_Orders_History_zf5h")
            }
        listOut.add(0, EmptyPlaceholder(header))
    }

    /**
     * Retrying passes loading = true, so refreshingState is raised before the page request.
     */
    internal fun retryLoad() {
        loadMore(true)
    }

    /**
     * Reports each banner key once per view model: the first call marks the key and sends
     * reportShow, and later calls with the same key return at once. reportBannerShow also runs, in
     * a coroutine, only when shouldReport is set.
     */
    internal fun reportBannerExposure(banner: OrderBannerInfo) {
        val key = banner.key
        if (reportedKeys[key] == true) {
            return
        }

        reportedKeys[banner.key] = true
        OrderExposureReporter.reportShow(
            type = banner.bannerType,
            url = banner.jumpUrl,
            bannerId = banner.bannerId,
        )

        if (banner.shouldReport) {
            viewModelScope.launch {
                reportBannerShow(banner)
            }
        }
    }

    /**
     * A null or blank jumpUrl makes the click a no-op; otherwise the click is reported after
     * navigation is requested.
     */
    internal fun onClickBanner(banner: OrderBannerInfo) {
        LogLevel.i(TAG, "onClickBanner, data=$banner")
        val jumpUrl = banner.jumpUrl
        LogLevel.i(TAG, "onClickBanner, jumpUrl=$jumpUrl")

        if (!jumpUrl.isNullOrBlank()) {
            RouterHelper.open(jumpUrl)
            OrderExposureReporter.reportClick(banner.bannerType, jumpUrl, banner.bannerId)
        }
    }

    fun onClickHome() {
        OrderTracker.trackPageExit()
        openUrl(UrlProvider.homeUrl(), "handleClickHome跳转失败")
    }

    /**
     * isReviews == 1 opens the review page; any other value, or a missing reviewsEntrance, opens
     * the evaluate page with shopId and the tapped score. For example, a null reviewsEntrance
     * counts as 0, so score 4 opens evaluate with score = 4.
     */
    internal fun onScoreClick(
        card: OrderCardItem,
        score: Int,
    ) {
        LogLevel.d("click", "click score is: $score")
        OrderTracker.trackCardClick(card)
        val reviewsEntrance = card.reviewsEntrance

        if ((reviewsEntrance?.isReviews ?: 0) == 1) {
            goReview(card.order.orderViewId)
        } else {
            RouterHelper.navigateWithParams(
                url = UrlProvider.evaluateUrl(),
                params =
                    mapOf(
                        "orderViewId" to card.order.orderViewId,
                        "pageSource" to EVALUATE_PAGE_SOURCE.ORDER_LIST.a(),
                        "shopId" to card.shop.shopId,
                        "score" to score,
                    ),
            )
        }
    }

    /**
     * Wraps the click in ItemScoreTask and submits it to taskRunner instead of acting on it
     * directly.
     */
    internal fun onScoreClickTask(
        card: OrderCardItem,
        score: Int,
    ) {
        val task = ItemScoreTask(score, card, this)
        taskRunner.submit(task)
    }

    /**
     * Every click is tracked first. keemart cards ignore the code and open btn.url; other cards
     * dispatch on btn.code, and unknown codes also open btn.url.
     */
    internal fun handleButtonClick(
        btn: OrderActionButton,
        card: OrderCardItem,
        score: Int,
    ) {
        OrderTracker.trackButtonClick(btn, card, score)
        if (card.businessType == "keemart") {
            openUrl(btn.url, "小象按钮跳转失败code:${btn.code}")
            return
        }

        when (btn.code) {
            // payNow runs in a viewModelScope coroutine, so onDispose cancels it.
            LIST_CODE_TEXT_PAY -> {
                viewModelScope.launch {
                    payNow(card)
                }
            }

            LIST_CODE_TEXT_REVIEW_REPORT -> {
                goReview(card.order.orderViewId)
            }

            LIST_CODE_TEXT_REVIEW -> {
                RouterHelper.navigateWithParams(
                    url = UrlProvider.evaluateUrl(),
                    params =
                        mapOf(
                            "orderViewId" to card.order.orderViewId,
                            "pageSource" to EVALUATE_PAGE_SOURCE.ORDER_LIST.a(),
                        ),
                )
            }

            LIST_CODE_ORDER_AFTER -> {
                // A non-empty afterSaleId opens the after-sale page directly; otherwise btn.url is
                // opened without the NavigationCallback that openUrl adds.
                val id = card.order.afterSaleId
                if (!id.isNullOrEmpty()) {
                    val params =
                        mapOf(
                            "afterSaleId" to card.order.afterSaleId,
                            "isNotFromPush" to true,
                        )
                    RouterHelper.navigateWithParams(
                        url = UrlProvider.afterSaleUrl(),
                        params = params,
                    )
                } else {
                    RouterHelper.open(btn.url)
                }
            }

            LIST_CODE_ORDER_DELIVERY_GOODS -> {
                // Delivery confirmation is submitted to taskRunner as DeliveryConfirmTask rather
                // than handled inline.
                val task = DeliveryConfirmTask(this, card)
                taskRunner.submit(task)
            }

            LIST_CODE_ORDER_FOLLOW_UP -> {
                onClickGoStatus(card)
            }

            else -> {
                openUrl(btn.url, "handleNav跳转失败code:${btn.code}")
            }
        }
    }

    /**
     * kfood cards build the status url from orderViewId, source 2 and orderStatus; other cards use
     * statusUrl, and nothing opens when it is null or empty.
     */
    private fun onClickGoStatus(card: OrderCardItem) {
        if (card.businessType == "kfood") {
            val url =
                UrlBuilder.buildUrl(
                    UrlProvider.orderStatusUrl(),
                    params =
                        mapOf(
                            "orderViewId" to card.order.orderViewId,
                            "source" to "2",
                            "orderStatus" to card.order.orderStatus,
                        ),
                )
            openUrl(url, "goOrderStatus跳转失败")
        } else if (!card.order.statusUrl.isNullOrEmpty()) {
            openUrl(card.order.statusUrl, "goOrderStatus跳转失败")
        }
    }

    /**
     * Tracks a score display once per order and status. For example, orderViewId 123 with
     * orderStatus 4 gives key 123_4; a second call with that pair returns early, while status 5 is
     * tracked again.
     */
    internal fun onScoreSubmit(
        card: OrderCardItem,
        score: Int,
    ) {
        val newKey = "${card.order.orderViewId}_${card.order.orderStatus}"
        if (reportedKeys[newKey] == true) {
            return
        }

        reportedKeys[newKey] = true
        OrderTracker.trackScoreShow(card, score)
    }

    /**
     * kfood cards open a shop page built from shopId plus params; params are added after shopId,
     * so a shopId entry in params wins. Other cards open shopUrl when it is non-empty, and
     * otherwise nothing.
     */
    internal fun gotoShopPage(
        card: OrderCardItem,
        params: Map<String, Any>,
    ) {
        val url: String? =
            if (card.businessType == "kfood") {
                val data = mutableMapOf<String, Any>("shopId" to card.shop.shopId)
                data.putAll(params)

                UrlBuilder.buildUrl(
                    "sailorc://app.example/daltavo?mach_bundle_name=mach_pro_sailor_c_shop",
                    params = data,
                )
            } else {
                val shopUrl = card.shop.shopUrl
                if (!shopUrl.isNullOrEmpty()) {
                    card.shop.shopUrl
                } else {
                    null
                }
            }

        if (!url.isNullOrEmpty()) {
            openUrl(url, "gotoShopPage跳转失败")
        }
    }

    internal fun resetOrderState() {
        pageState.update { it.copy(isPaying = false) }
    }

    /**
     * Saves the card's payTypeCode, falling back to an empty code when there is no paying trade
     * info, and raises isPaying, which resetOrderState clears.
     */
    internal fun onPayClick(card: OrderCardItem) {
        val payTypeCode = card.payingTradeInfo?.payTypeCode.orEmpty()
        KmpCommon.savePayTypeCode(payTypeCode)
        pageState.update { it.copy(isPaying = true) }
    }

    /**
     * Navigation that should report failure goes through here; NavigationCallback receives this
     * view model, the message and the url.
     */
    private fun openUrl(
        url: String,
        failMessage: String,
    ) {
        Router.open(url, NavigationCallback(this, failMessage, url))
    }

    /**
     * is_order_null is 0 for an empty list and 1 otherwise, read from the list state at the time
     * of the call.
     */
    private fun trackOrderListExposure() {
        val params =
            mapOf(
                "is_order_null" to if (orderListState.value.orderList().isEmpty()) 0 else 1,
                "page_source" to 0,
                "type" to 1,
            )

        reportPageView(this, params)
    }
}
