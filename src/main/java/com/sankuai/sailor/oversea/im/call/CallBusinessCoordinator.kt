/*
 * Coordinates in-app voice calls: `init` builds an `AdapterConfig` from the app's default strategy
 * and registers it with `IMCallAdapter`. `login` fetches a business call account in a coroutine
 * and passes it to the adapter. Every `startCall*` entry point first runs `guardAndStartCall`.
 * That guard rejects a call while another one is waiting or in progress, and shows a confirmation
 * alert for customer calls. The flow then resolves a strategy, logs in, fetches RTC room info
 * where needed, and ends in `IMCallAdapter.startCall` with a `CallRequest`. The object's coroutine
 * scope is shared by every launched step. `AccountListener` calls back into `login` when the
 * adapter reports the account must sign in again.
 */
package com.sankuai.sailor.oversea.im.call

import android.app.Activity
import android.content.Context

import com.android.meituan.multiprocess.MultiProcessLog
import com.sankuai.sailor.baseadapter.commons.account.LoginManager
import com.sankuai.sailor.oversea.im.call.ui.SailorIMAlert
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuikit.callkit.adapter.api.AccountLifecycleListener
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallClientProfile
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallClientRole
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayPageUi
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallLoggerDelegate
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallMonitorDelegate
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallPageUi
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallProcessResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRequest
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRetryInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRtcInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.IMCallAdapterConfig
import com.tencent.qcloud.tuikit.callkit.adapter.api.IncomingCallDisplayPageUiProvider
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallUserType
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallerDisplayNameProvider
import com.tencent.qcloud.tuikit.callkit.adapter.kit.IMCallAdapter
import com.rallavik.android.i18n.client.I18nClient
import com.rallavik.android.i18n.I18nFacade
import com.dianping.base.push.pushservice.PushTokenManager
import com.dianping.base.push.pushservice.util.ComponentUtils
import com.sankuai.sailor.homepage.k3.net.K3CallHandler
import com.sankuai.sailor.infra.commons.utils.ToastUtils3
import com.sankuai.sailor.oversea.im.call.config.CallConfigHelper
import com.sankuai.sailor.oversea.im.call.data.model.IMCallRepository
import com.sankuai.sailor.oversea.im.call.strategy.IMCallStrategy
import com.sankuai.sailor.oversea.im.call.strategy.CallStrategyRegistry
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry
import com.sankuai.sailor.oversea.im.constant.SailorIMConstant

import kotlin.jvm.JvmOverloads

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive

/**
 * 线上 IM 模块的业务编排入口
 */
object CallBusinessCoordinator {

    /**
     * Shared scope for `login` and the waybill flow. It is a `var` so `init` can replace it once
     * it is no longer active.
     */
    private var scope = createScope()

    /**
     * Used only for the network-failure toast in `startCallWithWaybillCoroutine`.
     */
    private val i18nClient: I18nClient = I18nFacade.getClient("4", "jjysnlzwvi")

    /**
     * `SupervisorJob` keeps one failed child from cancelling the others. `Main.immediate` runs
     * launched blocks and their callbacks on the main thread. The handler swallows uncaught
     * exceptions, so a throw ends that coroutine without calling any fail block.
     */
    private fun createScope() =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ ->
            // 忽略未捕获的协程异常
        })

    /**
     * Registers the adapter configuration. It returns quietly, leaving the adapter uninitialised,
     * when there is no default strategy or no supported business type.
     */
    fun init(context: Context) {
        // Rebuilds the scope after cancellation, so launches made after a later `init` are not
        // silently dropped.
        if (!scope.isActive) {
            scope = createScope()
        }
        // A missing default strategy ends `init` without logging; the empty-types case below does
        // log.
        val strategy = getDefaultStrategy() ?: return
        val callSupportedBusinessTypes = CallStrategyRegistry.getBusinessTypesByAppId(SailorIMConstant.appId)

        // An app id with no registered business types cannot build a usable client profile, so
        // `init` stops here.
        if (callSupportedBusinessTypes.isEmpty()) {
            MultiProcessLog.error(ChannelIdRegistry.TAG, "call supported business types are empty")
            return
        }

        // `UNKNOWN` falls back to the customer role. Because this `when` has no `else`, a new
        // `LegacyCallUserType` value must get a branch here.
        val callClientRole = when (strategy.userType) {
            LegacyCallUserType.CUSTOMER -> CallClientRole.CUSTOMER
            LegacyCallUserType.COURIER -> CallClientRole.COURIER
            LegacyCallUserType.BUSINESS -> CallClientRole.BUSINESS
            LegacyCallUserType.UNKNOWN -> CallClientRole.CUSTOMER
        }

        // The default strategy's business type becomes the legacy default next to the full
        // supported list.
        val clientProfile = CallClientProfile(
            clientRole = callClientRole,
            supportedBusinessTypes = callSupportedBusinessTypes,
            legacyDefaultBusinessType = strategy.businessType
        )

        // Passes the application context, not the caller's, so an `Activity` handed to `init` is
        // not kept alive by the config.
        val appCallAdapterConfig = AdapterConfig(
            context.applicationContext,
            clientProfile,
            strategy,
            AccountListener(),
            androidx.compose.foundation.c(),
            androidx.compose.material3.internal.colorUtil.a_2()
        )

        IMCallAdapter.init(appCallAdapterConfig)

        // Runs only after `init`, so the adapter already holds the config when the monitor-ready
        // notice arrives.
        IMCallAdapter.notifyMainProcessMonitorReady()
    }
    /**
     * A null type selects the app's default strategy; otherwise the lookup is by app id and type,
     * and either may return null.
     */
    fun getStrategy(type: CallBusinessType?): IMCallStrategy? {
        return if (type == null) {
            CallStrategyRegistry.findDefaultStrategy(SailorIMConstant.appId)
        } else {
            CallStrategyRegistry.findStrategy(SailorIMConstant.appId, type)
        }
    }

    @JvmOverloads
    fun login(
        successBlock: () -> Unit = {},
        failBlock: (CallResult) -> Unit = {}
    ) {
        // Code 2 means this app has no call strategy.
        val currentStrategy = getDefaultStrategy() ?: run {
            failBlock(CallResult(2, "当前业务不支持端内语音"))
            return
        }
        // Without a logged-in main account, no call account is fetched.
        if (!LoginManager.isLoggedIn()) {
            MultiProcessLog.info(ChannelIdRegistry.TAG, "mt账号未登录，端内语音组件暂不登录")
            failBlock(CallResult(2, "mt账号未登录"))
            return
        }

        // If the adapter is already logged in, `successBlock` runs synchronously and no network
        // call is made.
        if (IMCallAdapter.isLoggedIn()) {
            MultiProcessLog.info(ChannelIdRegistry.TAG, "call account already logged in, userType=${currentStrategy.userType.name}")
            successBlock()
            return
        }
        // Both a failed user-info fetch and a null `createAccount` result yield a null account,
        // and both report code 1.
        scope.launch {
            val businessCallAccount = IMCallRepository.fetchUserInfo(
                currentStrategy.sdkAppId
            )?.let {
                currentStrategy.createAccount(it)
            }

            if (businessCallAccount == null) {
                MultiProcessLog.error(ChannelIdRegistry.TAG, "business getUserInfo failed, userType=${currentStrategy.userType.name}")
                failBlock(CallResult(1, "获取端内语音账号失败"))
                return@launch
            }
            // From here the adapter decides whether `successBlock` or `failBlock` is called.
            IMCallAdapter.login(
                account = businessCallAccount,
                successBlock = successBlock,
                failBlock = failBlock
            )
        }
    }


    fun logout() {
        IMCallAdapter.logout()
    }

    fun getDefaultStrategy(): IMCallStrategy? = getStrategy(null)

    /**
     * Without a strategy, the same `CallPageUi` serves caller and callee. For example, a null type
     * with no default strategy gives a KEETA page for both sides.
     */
    fun getDisplayPageUi(type: CallBusinessType?): CallDisplayPageUi {
        return getStrategy(type)?.displayPageUi ?: run {
            val defaultUi = CallPageUi(callBusinessType = type ?: CallBusinessType.KEETA)
            CallDisplayPageUi(callerDisplayPageUi = defaultUi, calleeDisplayPageUi = defaultUi)
        }
    }

    fun isCallEnabled(
        remoteUserId: String,
        retryInfo: CallRetryInfo
    ): Boolean {
        return IMCallAdapter.isCallEnabled(remoteUserId, retryInfo)
    }

    /**
     * Lowest-level start: it takes ready RTC info and skips `guardAndStartCall` and `login`. The
     * waybill flow reaches it only after both have run.
     */
    fun startCallWithRtc(
        invokeContext: Context,
        orderInfo: CallOrderInfo,
        retryInfo: CallRetryInfo,
        businessId: String?,
        rtcInfo: CallRtcInfo,
        type: CallBusinessType,
        businessSuccessBlock: () -> Unit,
        businessFailBlock: (CallResult) -> Unit,
        processBlock: ((CallProcessResult) -> Unit)?
    ) {
        // For app 517, an order without a user name gains one here before the request is built.
        val normalizedOrderInfo = normalizeOrderInfoForAppId(orderInfo)
        val request = CallRequest(
            businessType = type,
            orderInfo = normalizedOrderInfo,
            retryInfo = retryInfo,
            source = businessId
        )
        // `processBlock`, which may be null, is wrapped together with the RTC info and the request
        // rather than passed to the adapter directly.
        IMCallAdapter.startCall(
            context = invokeContext,
            request = request,
            rtcInfo = rtcInfo,
            successBlock = businessSuccessBlock,
            failBlock = businessFailBlock,
            process = CallResultCallback(
                rtcInfo,
                request,
                processBlock
            )
        )
    }

    // 应用 517 下若订单缺少用户名，优先用账号用户名补全，其次用 TUI 昵称
    private fun normalizeOrderInfoForAppId(orderInfo: CallOrderInfo): CallOrderInfo {
        // Every other app id gets the order info back unchanged.
        if (SailorIMConstant.appId != 517) {
            return orderInfo
        }
        // A blank name counts as missing, the same as null.
        val currentUserName = orderInfo.userName?.takeIf { it.isNotBlank() }
        if (currentUserName != null) {
            return orderInfo
        }

        // Example: order name `""` and account name `""`, but nickname `"x"`, gives a copy whose
        // `userName` is `"x"`.
        val fallbackUserName = LoginManager.getUserName()
            .takeIf { it.isNotBlank() }
            ?: TUILogin.getNickName()
                ?.takeIf { it.isNotBlank() }

        // If both fallbacks are null or blank, the original order info is returned as is.
        return if (fallbackUserName == null) {
            orderInfo
        } else {
            orderInfo.copy(userName = fallbackUserName)
        }
    }

    /**
     * Checks run in a fixed order: a call waiting to be answered fails with code 9 before an
     * ongoing call is checked for code 8. Only after both pass does the customer alert or `onPass`
     * run.
     */
    internal fun guardAndStartCall(
        context: Context,
        isCustomer: Boolean,
        onFail: (CallResult) -> Unit,
        onPass: () -> Unit
    ){
        if(IMCallAdapter.isInWaiting()) {
            onFail(
                CallResult(
                    code = 9,
                    msg = "当前通话正在等待接听"
                )
            )
            return
        }

        if(IMCallAdapter.isInCall()) {
            onFail(
                CallResult(
                    code = 8,
                    msg = "正在通话中"
                )
            )
            return
        }

        // For customers, `onPass` runs from the alert, and the cancel path is handed to
        // `DialogCancelCallback` wrapping `onFail`. Other callers proceed at once.
        if (isCustomer) {
            SailorIMAlert.AlertLauncher.show(
                context,
                onPass,
                DialogCancelCallback(onFail)
            )
        } else {
            onPass()
        }
    }

    /**
     * No alert is shown. The null type passed to `StrategyCallStarter` is the only difference from
     * `startCallFromContext`.
     */
    fun startCallFromActivity(
        context: Activity,
        calleeUserId: String,
        businessId: String?,
        orderInfo: CallOrderInfo,
        retryInfo: CallRetryInfo,
        callSceneId: String?,
        businessSuccessBlock: () -> Unit,
        businessFailBlock: (CallResult) -> Unit,
    ) {
        guardAndStartCall(
            context = context,
            isCustomer = false,
            onFail = businessFailBlock,
            onPass = StrategyCallStarter(
                null,
                businessFailBlock,
                calleeUserId,
                businessId,
                callSceneId,
                context,
                orderInfo,
                retryInfo,
                businessSuccessBlock
            )
        )
    }

    /**
     * Same as `startCallFromActivity`, but the caller fixes the business type.
     */
    fun startCallFromContext(
        context: Context,
        calleeUserId: String,
        businessId: String?,
        orderInfo: CallOrderInfo,
        retryInfo: CallRetryInfo,
        callSceneId: String?,
        type: CallBusinessType,
        businessSuccessBlock: () -> Unit,
        businessFailBlock: (CallResult) -> Unit
    ) {
        guardAndStartCall(
            context = context,
            isCustomer = false,
            onFail = businessFailBlock,
            onPass = StrategyCallStarter(
                type,
                businessFailBlock,
                calleeUserId,
                businessId,
                callSceneId,
                context,
                orderInfo,
                retryInfo,
                businessSuccessBlock
            )
        )
    }

    /**
     * Non-customer waybill call: the explicit type selects the strategy and no alert is shown.
     */
    fun startCallWithWaybill(
        context: Context,
        waybillId: String,
        orderInfo: CallOrderInfo,
        retryInfo: CallRetryInfo,
        businessId: String?,
        type: CallBusinessType,
        businessSuccessBlock: () -> Unit,
        businessFailBlock: (CallResult) -> Unit
    ) {
        startCallWithWaybillInternal(
            context = context,
            isCustomer = false,
            waybillId = waybillId,
            orderInfo = orderInfo,
            retryInfo = retryInfo,
            businessId = businessId,
            type = type,
            businessSuccessBlock = businessSuccessBlock,
            businessFailBlock = businessFailBlock
        )
    }

    /**
     * Customer waybill call from the IM page: it shows the alert, tags the source as `"im_page"`
     * and uses the default strategy.
     */
    fun startCallWithWaybillFromIM(
        context: Activity,
        waybillId: String,
        orderInfo: CallOrderInfo,
        retryInfo: CallRetryInfo,
        businessSuccessBlock: () -> Unit,
        businessFailBlock: (CallResult) -> Unit
    ) {
        startCallWithWaybillInternal(
            context = context,
            isCustomer = true,
            waybillId = waybillId,
            orderInfo = orderInfo,
            retryInfo = retryInfo,
            businessId = "im_page",
            type = null,
            businessSuccessBlock = businessSuccessBlock,
            businessFailBlock = businessFailBlock
        )
    }

    /**
     * Neither public caller passes `processBlock`, so it is always null on this path.
     */
    private fun startCallWithWaybillInternal(
        context: Context,
        isCustomer: Boolean,
        waybillId: String,
        orderInfo: CallOrderInfo,
        retryInfo: CallRetryInfo,
        businessId: String?,
        type: CallBusinessType?,
        businessSuccessBlock: () -> Unit,
        businessFailBlock: (CallResult) -> Unit,
        processBlock: ((CallProcessResult) -> Unit)? = null
    ) {
        guardAndStartCall(
            context = context,
            isCustomer = isCustomer,
            onFail = businessFailBlock
        ) {
            // The strategy is resolved after the guard passes, so a customer sees the alert even
            // when this lookup then fails with code 2.
            val strategy = getStrategy(type)
            if (strategy == null) {
                businessFailBlock(CallResult(2, "当前业务不支持端内语音"))
                return@guardAndStartCall
            }
            // `login` may call `successBlock` synchronously or later from the adapter. Launching
            // on `scope` gives the suspend fetch below a coroutine in both cases.
            login(
                successBlock = {
                    scope.launch {
                        startCallWithWaybillCoroutine(
                            waybillId,
                            strategy,
                            context,
                            businessFailBlock,
                            orderInfo,
                            retryInfo,
                            businessId,
                            businessSuccessBlock,
                            processBlock
                        )
                    }
                },
                failBlock = businessFailBlock
            )
        }
    }

    /**
     * Fetches RTC room info for the waybill. On success it forwards to `startCallWithRtc`; on any
     * failure it shows a toast and reports code 2.
     */
    private suspend fun startCallWithWaybillCoroutine(
        waybillId: String,
        strategy: IMCallStrategy,
        context: Context,
        failBlock: (CallResult) -> Unit,
        orderInfo: CallOrderInfo,
        retryInfo: CallRetryInfo,
        businessId: String?,
        successBlock: () -> Unit,
        processBlock: ((CallProcessResult) -> Unit)?
    ) {
        // The strategy's `businessId` is sent with the waybill id to the RTC fetch.
        val sainaBizId = strategy.businessId
        val rtcInfo = IMCallRepository.fetchRtcInfo(
            waybillId,
            sainaBizId
        )?.let {

            // 如果 account id 为空，则走后续业务 failBlock
            val roomIdNonEmptyMaybe: String = strategy.getRtcToken(it)
                ?.takeIf(String::isNotBlank)
                ?.takeIf(String::isNotBlank)
                .takeUnless {
                    // A null or blank token makes this `takeUnless` return null, and the elvis
                    // then makes the whole `let` null. For example, a token of `"  "` ends in the
                    // failure branch.
                    it?.takeIf(String::isNotBlank).isNullOrBlank()
                } ?: return@let null

            // The callee's TRTC user id is the strategy's token; the room id comes straight from
            // the fetched data. Both name helpers receive the same strategy.
            CallRtcInfo(
                calleeTRTCUserId = roomIdNonEmptyMaybe,
                trtcRoomId = it.roomId,
                calleeLocale = strategy.getRtcChannel(it),
                source = businessId,
                getDisplayName = K3CallHandler(strategy),
                getDisplayPageUi = com.alvotia.internal.CallDisplayPageProvider(strategy)
            )
        }

        // fetch fail
        if (rtcInfo == null) {
            // A failed fetch and an empty token are handled alike here: one log line, one toast
            // and code 2.
            MultiProcessLog.error(ChannelIdRegistry.TAG, "business getRtcInfo failed, businessType=${strategy.businessType.value}")
            ToastUtils3.showToast(
                context,
                i18nClient.getTextOrDefault("IM_auto_translation_error", "Network failure, please try again later"))
            failBlock(
                CallResult(
                    code = 2,
                    msg = "获取端内语音房间信息失败"
                )
            )
            return
        }

        // The type comes from the resolved strategy, so null-type callers start the call with the
        // default strategy's business type.
        startCallWithRtc(
            invokeContext = context,
            orderInfo = orderInfo,
            retryInfo = retryInfo,
            businessId = businessId,
            rtcInfo = rtcInfo,
            type = strategy.businessType,
            businessSuccessBlock = successBlock,
            businessFailBlock = failBlock,
            processBlock = processBlock
        )

    }
}

/**
 * Holds the inputs `init` gathers and exposes them through getters. Every getter that reads
 * `CallConfigHelper`, the push token or the foreground state recomputes its value on each access
 * instead of caching it.
 */
class AdapterConfig(
    private val context: Context?,
    private val profile: CallClientProfile,
    private val strategy: IMCallStrategy,
    private val listener: AccountListener,
    private val monitor: androidx.compose.foundation.c,
    private val logger: androidx.compose.material3.internal.colorUtil.a_2
) : IMCallAdapterConfig {

    /**
     * App id and key are read through the stored context on every access.
     */
    override val sdkAppId: Int get() =
        CallConfigHelper.getAppId(context!!)

    override val sdkSecretKey: String get() =
        CallConfigHelper.getAppSecretKey(context!!)

    override val clientProfile: CallClientProfile get() = profile

    override val pushBusinessId: Int get() = strategy.pushBusinessId

    override val pushToken: String get() {
        return PushTokenManager.getToken(11, context)
    }

    /**
     * Computed per read, so the adapter sees the current foreground state.
     */
    override val isAppForeground: Boolean get() {
        return ComponentUtils.isAppForeground(context)
    }

    /**
     * Whitelist, cache expiry and timeout are re-read from `CallConfigHelper` on each access.
     */
    override val downgradeReasonWhitelist: List<Int> get() {
        return CallConfigHelper.getDowngradeReasonWhitelist()
    }

    override val loggerDelegate: CallLoggerDelegate get() = logger

    override val monitorDelegate: CallMonitorDelegate get() = monitor

    override val retryCacheExpiredHours: Int get() {
        return CallConfigHelper.getCacheExpiredHours()
    }

    override val defaultTimeoutSeconds: Int get() {
        return CallConfigHelper.getTimeoutSeconds()
    }

    override val accountLifecycleListener: AccountLifecycleListener get() {
        return listener
    }

    /**
     * This is the application context that `init` passes in.
     */
    override val applicationContext: Context get() = context!!


    /**
     * Each read builds a new provider instance.
     */
    override val incomingCallDisplayPageUiProvider: IncomingCallDisplayPageUiProvider get() {
        return androidx.savedstate.a_2()
    }

    /**
     * Each read builds a new `LegacyCallerNameProvider`.
     */
    override val legacyCallerDisplayNameProvider: LegacyCallerDisplayNameProvider get() {
        return LegacyCallerNameProvider()
    }

}

/**
 * Signature expiry and wakeup both re-run `login` with no-op callbacks, so their outcome shows
 * only in `login`'s own logging. Being kicked offline or logged out is only logged.
 */
class AccountListener : AccountLifecycleListener {
    override fun onUserSigExpired() {
        MultiProcessLog.info(ChannelIdRegistry.TAG, "call account expired, refresh from business")
        CallBusinessCoordinator.login()
    }

    override fun onKickedOffline() {
        MultiProcessLog.info(ChannelIdRegistry.TAG, "call account kicked offline")
    }

    override fun onLogout() {
        MultiProcessLog.info(ChannelIdRegistry.TAG, "call account logout")
    }

    override fun onWakeupLoginRequired() {
        MultiProcessLog.info(ChannelIdRegistry.TAG, "call account login required after app wakeup")
        CallBusinessCoordinator.login()
    }
}
