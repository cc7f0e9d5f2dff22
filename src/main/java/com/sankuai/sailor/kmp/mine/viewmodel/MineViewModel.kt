/*
 * Backs the mine page. Creating the view model registers a repository observer and starts a
 * refresh that collects the user flow. For each emitted user, it stores the user, launches the
 * mine-info request and launches the customer-service unread-count request. Results land in five
 * StateFlows (module list, header, language and locale, customer service, user) that the UI
 * observes, and the click and exposure handlers read them to choose between login, routing and
 * tracking. Page-load timing collects named timestamps until the first report or a failed
 * mine-info load, measured from a start time the page must set first.
 */
package com.sankuai.sailor.kmp.mine.viewmodel

import androidx.lifecycle.viewModelScope
import com.meituan.android.recce.offline.RepositoryObserver
import com.sankuai.kmp.env.EnvConfigDelegate
import com.sankuai.kmp.log.Logger
import com.sankuai.kmp.raptor.ErrorReport
import com.sankuai.kmp.raptor.EventPoint
import com.sankuai.kmp.raptor.PageLoadReporter
import com.sankuai.sailor.kmp.base.KBaseViewModel
import com.sankuai.sailor.kmp.mine.MineClickType
import com.sankuai.sailor.kmp.mine.MineViewType
import com.sankuai.sailor.kmp.mine.ModuleBids
import com.sankuai.sailor.kmp.mine.ModuleReference
import com.sankuai.sailor.kmp.mine.data.ModuleDto
import com.sankuai.sailor.kmp.mine.repositories.CustomerServiceInfoRepository
import com.sankuai.sailor.kmp.mine.repositories.MineHeaderState
import com.sankuai.sailor.kmp.mine.repositories.MineLoadMoreState
import com.sankuai.sailor.kmp.mine.repositories.MineLoadState
import com.sankuai.sailor.kmp.mine.repositories.MineModuleListState
import com.sankuai.sailor.kmp.mine.repositories.MineNetworkException
import com.sankuai.sailor.kmp.mine.repositories.MineRepository
import com.sankuai.sailor.kmp.mine.utils.MineLabBuilder
import com.sankuai.sailor.kmp.mine.utils.MineLogger
import com.sankuai.sailor.kmp.mine.utils.MineMonitor
import com.sankuai.sailor.kmp.mine.utils.MineRouter
import com.sankuai.sailor.kmp.mine.utils.MineTracker
import com.sankuai.sailor.kmp.order.list.data.repositories.NetworkErrorInfo
import com.sankuai.sailor.kmp.utils.MetricReporter
import com.sankuai.sailor.kmp.utils.PageTasks
import com.sankuai.sailor.kmp.utils.TaskRunner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * MineViewModel
 *
 * 管理"我的"页面的所有状态和业务逻辑
 *
 */
class MineViewModel : KBaseViewModel() {

    // 性能监控
    private var pageStartTime = 0L
    /**
     * Set after the first successful timing report; from then on recordTimestamp and
     * reportPageLoadTime do nothing.
     */
    private var reportedPageLoad = false
    /**
     * Set in requestMineInfo's catch block and not reset anywhere in this class, so a single
     * failure disables timing collection and reporting for the rest of this instance.
     */
    private var loadFailed = false

    // Repository
    private val repository = MineRepository()

    // 所有状态的统一定义（带默认实例）
    private val moduleListState = MutableStateFlow(MineModuleListState())
    /**
     * Each private MutableStateFlow is exposed only through a read-only StateFlow, so all writes
     * go through this class.
     */
    val moduleListStateFlow = moduleListState.asStateFlow()

    /**
     * Carries loading and isNetError, which requestMineInfo and handleMineInfoError toggle, plus
     * the report key used for error metrics.
     */
    private val headerState = MutableStateFlow(MineHeaderState())
    val headerStateFlow = headerState.asStateFlow()

    /**
     * Holds the current locale, its display name and whether the language picker is shown.
     */
    private val loadMoreState = MutableStateFlow(MineLoadMoreState())
    val loadMoreStateFlow = loadMoreState.asStateFlow()

    /**
     * Used as a value holder: requestMineInfo copies in customerServiceInfo and the unread-count
     * request copies in unReadCount.
     */
    private val customerServiceState = MutableStateFlow(CustomerServiceInfoRepository())
    val customerServiceStateFlow = customerServiceState.asStateFlow()

    /**
     * Holds the current user; isLoggedIn() on this state decides between login and navigation in
     * the click handlers.
     */
    private val loadState = MutableStateFlow(MineLoadState())
    val loadStateFlow = loadState.asStateFlow()

    // UI 工具
    private val throttler = TaskRunner(1000L)

    // 页面生命周期
    private var firstLoad = true

    // 性能监控
    private val pageTimestamps = mutableListOf<Pair<String, Long>>()

    // 协程异常处理器
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        MineLogger.error("Coroutine", "CoroutineExceptionHandler", exception)
        // Only coroutines launched with this handler reach here; the growth-banner exposure launch
        // in reportItemExposure passes none.
        val report = ErrorReport()
        report.setName("Coroutine")
        report.setMessage(exception.stackTraceToString())
        MineMonitor.reportError(report)
    }

    // 注册到仓库的监听器
    private var pageBridge: RepositoryObserver? = null

    // Banner 来源标识
    private var bannerSourceReported = false

    init {
        MineLogger.log("Local", "initViewModel")

        // 注册仓库监听
        val bridge = RepositoryObserver(this)
        // Kept so onPageDestroy can unregister the same instance it registered.
        pageBridge = bridge
        repository.register(bridge)

        bannerSourceReported = false

        // 初始加载
        viewModelScope.launch(exceptionHandler) {
            // Passing true reaches requestMineInfo as skipExposure = true, so the initial load
            // does not report exposures; onPageAppear passes false, so later refreshes do.
            refreshUI(true)
        }
    }

    /** 处理UI事件 */
    fun onClick(clickType: MineClickType, value: String?) {
        viewModelScope.launch(exceptionHandler) {
            // Branches on the ordinal position of MineClickType, so reordering that enum's
            // constants changes which action runs.
            when (clickType.ordinal) {
                0 -> {
                    MineTracker.reportClick("b_waimai_c_overseas_tnh94gcg_mc")
                    if (loadState.value.isLoggedIn()) {
                        repository.openProfile()
                    } else {
                        repository.login()
                    }
                }

                1 -> {
                    // Submitted to the runner created with 1000L rather than run directly.
                    throttler.submit(NavigationTask(this@MineViewModel))
                }

                2 -> {
                    MineTracker.reportClick("b_waimai_c_overseas_quo3fxug_mc")
                    val serviceInfo = customerServiceState.value.customerServiceInfo
                    // Falls back to an empty link when requestMineInfo has not yet stored any
                    // service info.
                    MineRouter.open(serviceInfo?.actionLink ?: "")
                }

                3 -> {
                    // A null or empty value is ignored, and the picker then stays open.
                    if (!value.isNullOrEmpty()) {
                        loadMoreState.update { current ->
                            current.copy(showLanguagePicker = false)
                        }
                        MineLogger.log("Local", "select language $value")
                        repository.changeLocale(value, LocaleChangeCallback(this@MineViewModel))
                    }
                }

                4 -> {
                    loadMoreState.update { current ->
                        current.copy(showLanguagePicker = false)
                    }
                }

                5 -> {
                    // The map lookup can return null; tracking is skipped then, but login still
                    // happens.
                    val controlId = ModuleBids.clickBids()[38]
                    if (controlId != null) {
                        MineTracker.reportClick(controlId)
                    }
                    repository.login()
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /** 模块点击事件 */
    fun onItemClick(item: ModuleDto) {
        // Delegates unchanged to handleItemClick.
        handleItemClick(item)
    }

    fun handleItemClick(item: ModuleDto) {
        val actionLink = item.actionLink
        var moduleType = item.type
        val isGrowthBanner = item.isGrowthBanner

        if (isGrowthBanner) {
            // The substituted type is also used for the login-free check and the type-8 check
            // below, so a growth banner never opens the language picker.
            moduleType = -1000  // 增长Banner使用固定类型
        }

        val logData = item.logData
        val locale = loadMoreState.value.locale

        // 埋点上报
        MineTracker.reportModuleClick(moduleType, MineLabBuilder.build(moduleType, logData, locale))

        // 未登录时，非免登录模块跳转登录
        if (!ModuleReference.loginFreeTypes().contains(moduleType) && !loadState.value.isLoggedIn()) {
            // Tracking has already been reported above, so the click is counted even when it only
            // leads to login.
            repository.login()
            return
        }

        // 类型 8 打开语言选择
        if (moduleType == 8) {
            // Showing the picker needs no login only if type 8 is in loginFreeTypes; otherwise the
            // check above sends the user to login first.
            loadMoreState.value = loadMoreState.value.copy(showLanguagePicker = true)
            return
        }

        // 跳转处理
        if (isGrowthBanner) {
            // 新版增长Banner跳转
            val growthBannerData = item.newGrowthBannerData
            // A missing banner config becomes an empty redirect string that is still passed to the
            // router.
            val redirectUrl = growthBannerData?.redirectUrlConfig ?: ""
            MineRouter.openRedirectConfig(redirectUrl)
        } else {
            // 普通跳转
            if (actionLink != null && actionLink.isNotEmpty()) {
                // Non-banner items with a null or empty link do nothing after tracking.
                MineRouter.open(actionLink)
            }
        }
    }

    /** 模块曝光事件 */
    fun onItemExposure(item: ModuleDto) {
        reportItemExposure(item)
    }

    fun reportItemExposure(item: ModuleDto) {
        // Banner-source items report only their first exposure until the flag is cleared by
        // onPageAppear or refreshMineInfo; other items report every time.
        if (item.isBannerSource) {
            // 只上报一次
            if (bannerSourceReported) return
            bannerSourceReported = true
        }

        var moduleType = item.type

        if (item.isGrowthBanner) {
            val showState = item.newGrowthBannerShowState
            // 仅当 showState 不为 0 时请求 gundum 接口
            if (showState != 0) {
                // The gundum reports run in their own coroutine, so exposure tracking below does
                // not wait for them.
                viewModelScope.launch {
                    reportGundumBannerShow(item)
                }
            }
            moduleType = -1000  // 增长Banner使用固定类型
        }

        val logData = item.logData
        val locale = loadMoreState.value.locale

        // 埋点上报
        MineTracker.reportModuleView(moduleType, MineLabBuilder.build(moduleType, logData, locale))
    }

    /** 页面生命周期：页面销毁 */
    fun onPageDestroy() {
        MineLogger.log("UI", "pageDestroy")
        // Resetting this makes the next onPageAppear skip its refresh, as on a fresh page.
        firstLoad = true
        val bridge = pageBridge
        if (bridge != null) {
            // Unregisters the stored observer once; pageBridge is cleared so a second destroy call
            // skips this.
            repository.unregister(bridge)
            pageBridge = null
        }
        PageTasks.clear()
        // Cancels every coroutine this view model started, including in-flight requests and flow
        // collections.
        viewModelScope.cancel()
    }

    /** 页面生命周期：页面可见 */
    fun onPageAppear() {
        // The first appearance is skipped because init has already started a refresh.
        if (firstLoad) {
            firstLoad = false
            return
        }

        MineLogger.log("Local", "pageDidAppear")

        // 页面可见时重置 Banner 上报标识
        bannerSourceReported = false

        // 刷新数据
        viewModelScope.launch(exceptionHandler) {
            refreshUI(false)
        }
    }

    /** 记录页面加载时间戳 */
    @OptIn(ExperimentalTime::class)
    fun recordTimestamp(controlId: String) {
        // For example, a failure in requestMineInfo sets loadFailed, and later calls then record
        // nothing.
        if (!reportedPageLoad && !loadFailed) {
            val timestamp = Clock.System.now().toEpochMilliseconds()
            pageTimestamps.add(Pair(controlId, timestamp))
        }
    }

    /** 上报页面加载性能 */
    fun reportPageLoadTime() {
        // Requires recordPageStartTime to have been called with a positive value. Each event holds
        // the offset from that start: a start of 1000 and a timestamp of 1350 give a duration of
        // 350.
        if (!reportedPageLoad && !loadFailed && pageStartTime > 0) {
            val eventList = pageTimestamps.map { (controlId, timestamp) ->
                EventPoint(controlId, timestamp - pageStartTime)
            }
            PageLoadReporter.report("cmp_mine_page", eventList)
            // 打印页面加载时间
            val pageLoadEvent = eventList.firstOrNull()
            if (pageLoadEvent != null) {
                // Logs the first recorded entry as the load time, whichever control id it carries.
                Logger.i("KKMP", "cmp_mine_page KMPPageLoadTime=${pageLoadEvent.duration} ms")
            }
            reportedPageLoad = true
            // Clearing the list along with setting the flag makes this a one-time report.
            pageTimestamps.clear()
        }
    }

    /** 请求客服角标数 */
    fun requestCustomerServiceUnreadCount() {
        // A missing user and a blank token both end up here and skip the request.
        val token = loadState.value.user?.token ?: ""
        if (token.isBlank()) {
            MineLogger.log("Local", "User token is empty, skipping unread count request")
            return
        }
        viewModelScope.launch(exceptionHandler) {
            requestCustomerServiceUnreadCount(token)
        }
    }

    /** 手动刷新 */
    fun refreshMineInfo() {
        // A manual refresh always shows loading and reports exposures, unlike the initial load.
        bannerSourceReported = false
        recordTimestamp("requestMineInfo_start")
        viewModelScope.launch(exceptionHandler) {
            requestMineInfo(isShowLoading = true, skipExposure = false)
        }
        // Runs right after the launch above, not after the mine-info response, so both requests
        // proceed concurrently.
        requestCustomerServiceUnreadCount()
    }

    /** 设置页面启动时间 */
    fun recordPageStartTime(startTime: Long) {
        pageStartTime = startTime
    }

    /** 刷新UI */
    private suspend fun refreshUI(isShowLoading: Boolean) {
        // collect suspends until the user flow completes. Each emitted user triggers a fresh
        // mine-info and unread-count request. An error marks the header as a network error and
        // ends this collection.
        repository.observeUser().catch { error ->
            headerState.update { current ->
                current.copy(isNetError = true, loading = false)
            }
            MineLogger.error("Network", "getUserInfo", error)
            val report = ErrorReport()
            report.setName("getUserInfo")
            report.setMessage(error.stackTraceToString())
            MineMonitor.reportError(report)
        }.collect { userModel ->
            val showLoading = moduleListState.value.shouldShowLoading()
            MineLogger.log("Network", "refreshUI showLoading $showLoading")
            headerState.update { current ->
                current.copy(loading = showLoading)
            }

            // The user must be stored before requestCustomerServiceUnreadCount runs, since that
            // reads the token from loadState.
            loadState.update { current ->
                current.copy(user = userModel)
            }
            // 记录开始时间（用于埋点）
            recordTimestamp("requestMineInfo_start")
            // 请求 Mine 信息
            viewModelScope.launch(exceptionHandler) {
                // Launched separately so a slow mine-info request does not block further user
                // emissions.
                requestMineInfo(isShowLoading = showLoading, skipExposure = isShowLoading)
            }
            // 请求客服角标数
            requestCustomerServiceUnreadCount()
        }

        // Reached only after the user flow completes or fails, because the collect above suspends
        // until then.
        repository.observeLocaleInfo().catch { error ->
            MineLogger.error("Network", "getLocaleInfo", error)
            val report = ErrorReport()
            report.setName("getLocaleInfo")
            report.setMessage(error.stackTraceToString())
            MineMonitor.reportError(report)
        }.collect { localeMap ->
            loadMoreState.update { current ->
                current.copy(
                    locale = localeMap["locale"] ?: "",
                    displayName = localeMap["displayName"] ?: ""
                )
            }
            // Logs the full state after each locale emission.
            MineLogger.log("Local", "getCurrentLocaleInfo${loadMoreState.value}")
        }
    }

    /** 请求增长Banner曝光 */
    private suspend fun reportGundumBannerShow(item: ModuleDto) {
        // Nothing is sent without banner data; a missing channel id or task id becomes an empty
        // string.
        val growthBannerData = item.newGrowthBannerData ?: return
        MineLogger.log("Network", "reportGundumBannerShow ${growthBannerData.launchTaskId}")
        val gundumId = growthBannerData.channelId ?: ""
        // The channel report completes before the launch-task report starts, since both calls run
        // in sequence in this coroutine.
        repository.reportChannelShow(gundumId)
        val userTaskId = growthBannerData.launchTaskId ?: ""
        repository.reportLaunchTaskShow(gundumId, userTaskId)
    }

    /** 请求客服角标数 */
    private suspend fun requestCustomerServiceUnreadCount(token: String) {
        // The end timestamp is recorded only when a response arrives, so a failed request leaves
        // just the start entry.
        recordTimestamp("requestCustomerService_start")
        val params = mapOf(
            "appKey" to "YOUR_APP_KEY",
            "token" to token
        )
        // On error the failure is logged and reported, and the existing unread count stays
        // unchanged.
        repository.getUnreadCount(params).catch { error ->
            MineLogger.error("Network", "getUnreadCount", error)
            val report = ErrorReport()
            report.setName("getUnreadCount")
            report.setMessage(error.stackTraceToString())
            MineMonitor.reportError(report)
        }.collect { response ->
            recordTimestamp("requestCustomerService_end")
            // Only the count is replaced; any customerServiceInfo already stored is kept.
            customerServiceState.update { current ->
                current.copy(
                    unReadCount = response.unReadCount
                )
            }
        }
    }

    /** 请求Mine信息 */
    private suspend fun requestMineInfo(isShowLoading: Boolean, skipExposure: Boolean) {
        // 开始请求前重置错误状态并按需展示Loading
        headerState.update { current ->
            current.copy(isNetError = false, loading = isShowLoading)
        }

        // The 25000 ms limit covers the whole collection, not a single emission. A timeout throws
        // a cancellation exception that this catch also takes, so it goes to the generic branch:
        // handleMineInfoError(null) and failure code 10002.
        try {
            // 设置请求超时时间为25秒
            withTimeout(25000L) {
                // 请求数据
                repository.getMineInfo().map { minePageModule ->
                    val newModules = minePageModule.myPageModuleGroups?.filter { group ->
                        group.moduleDtos.isNotEmpty()
                    }
                    // Groups with an empty module list are dropped before reaching the state; a
                    // null group list stays null.
                    minePageModule.copy(myPageModuleGroups = newModules)
                }.collect { minePageModule ->
                    recordTimestamp("requestMineInfo_end")
                    // Loading ends at the first emission, before the module state is updated.
                    headerState.update { current ->
                        current.copy(loading = false)
                    }
                    // 更新模块数据
                    moduleListState.update { current ->
                        current.copy(
                            keetaScanMyPageModuleDto = minePageModule.keetaScanMyPageModuleDto,
                            myPageModuleGroups = minePageModule.myPageModuleGroups,
                            notLoginGuideModuleDto = minePageModule.notLoginGuideModuleDto
                        )
                    }

                    // 更新客服信息
                    minePageModule.customServiceModuleDto?.let { serviceModule ->
                        customerServiceState.update { current ->
                            current.copy(customerServiceInfo = serviceModule)
                        }
                    }

                    // Reported for each emission of the mine-info flow.
                    MineMonitor.reportSuccess()

                    // Exposures are read back from the state just updated, so they match what the
                    // UI will show.
                    if (!skipExposure) {
                        reportViewExposure(MineViewType.VIEW_USERNAME)

                        // 上报所有模块曝光
                        moduleListState.value.allModules().forEach { module ->
                            reportItemExposure(module)
                        }

                        if (moduleListState.value.hasKeetaScanModule()) {
                            reportViewExposure(MineViewType.VIEW_QR_SCAN)
                        }
                    }

                    // Login-guide exposure is reported whether or not skipExposure is set.
                    if (moduleListState.value.notLoginGuideModule() != null) {
                        reportViewExposure(MineViewType.VIEW_LOGIN_GUIDE)
                    }
                }
            }
        } catch (e: Exception) {
            MineLogger.error("Network", "getMineInfo", e)
            // Failure also throws away timestamps gathered so far, so a partial load is never
            // reported.
            loadFailed = true
            pageTimestamps.clear()
            when (e) {
                is MineNetworkException -> {
                    // Only this exception type carries error details into handleMineInfoError;
                    // every other exception passes null.
                    handleMineInfoError(e.errorInfo)
                    MineMonitor.reportFailure("10001")
                }

                else -> {
                    handleMineInfoError(null)
                    MineMonitor.reportFailure("10002")
                }
            }
        }
    }

    /**
     * 处理错误信息：已有内容时只上报，否则显示错误页
     */
    private fun handleMineInfoError(errorInfo: NetworkErrorInfo?) {
        // If loading should not be shown, the error is only reported as a metric and the current
        // content stays on screen. With a null errorInfo nothing is reported at all. Otherwise the
        // header switches to the error state.
        val showLoading = moduleListState.value.shouldShowLoading()

        if (!showLoading) {
            // The metric is keyed by the header state's reportKey and carries the error code and
            // extra info as strings.
            errorInfo?.let { info ->
                MetricReporter.report(
                    headerState.value.reportKey(),
                    2.0,
                    mapOf(
                        "type" to "B",
                        "code" to info.code.toString(),
                        "extraInfo" to info.extraInfo.toString()
                    )
                )
            }
        } else {
            // 否则显示错误提示
            headerState.update { current ->
                current.copy(
                    isNetError = true,
                    loading = false
                )
            }
        }
    }

    // Companion Object

    companion object {

        fun isDebugEnvironment(): Boolean {
            // Reads the debug flag from the environment config singleton on every call.
            return EnvConfigDelegate.INSTANCE.isDebug()
        }

        /**
         * 上报控件曝光事件
         */
        fun reportViewExposure(viewType: MineViewType) {
            // Maps by MineViewType ordinal, so the order of that enum's constants fixes which id
            // each value reports.
            when (viewType.ordinal) {
                0 -> MineTracker.reportView("b_sailor_c_58pvwi9o_mv")
                1 -> MineTracker.reportView("b_waimai_c_overseas_tnh94gcg_mv")
                2 -> {
                    // Uses the same index 38 as the click handler, looked up in the view-id map;
                    // exposure is skipped when no id exists.
                    val controlId = ModuleBids.viewBids()[38]
                    if (controlId != null) {
                        MineTracker.reportView(controlId)
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
