/*
 * Bridges a one-to-one audio call request to the call engine and CallKit, and turns the engine's
 * asynchronous observer callbacks back into the requester's success, failure and progress lambdas.
 * startCall stores those lambdas and the request in fields, then checks the callee id and the
 * per-callee retry counters. If those pass, it builds user data and call params and dials. The
 * observer later reads the same fields to report the outcome and then clears them. Not-connected,
 * no-response and busy outcomes increase persisted retry counters keyed by current user and
 * callee, which the next startCall checks, while an incoming call from that peer resets them. init
 * must run first so the observer and action listener are bound.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit.factory.impl.txcall.action

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.call.TUICallObserver
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.callkit.R
import com.tencent.qcloud.tuikit.callkit.TUICallkit
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallCallerInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayName
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayPageUi
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallProcessResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRequest
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRtcInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallUserType
import com.tencent.qcloud.tuikit.callkit.adapter.kit.CallAdapterLogger
import com.tencent.qcloud.tuikit.callkit.adapter.kit.CallAdapterMonitor
import com.tencent.qcloud.tuikit.callkit.adapter.kit.CallRetryCountData
import com.tencent.qcloud.tuikit.callkit.adapter.kit.IMCallAdapterRuntime
import com.tencent.qcloud.tuikit.callkit.adapter.kit.factory.BaseAction
import com.tencent.qcloud.tuikit.callkit.bean.TxUserDataBean
import com.tencent.qcloud.tuikit.callkit.common.config.OfflinePushInfoConfig
import com.tencent.qcloud.tuikit.callkit.interfaces.CallAction
import com.tencent.qcloud.tuikit.callkit.interfaces.CallActionListener
import com.tencent.qcloud.tuikit.callkit.interfaces.CallActionResult
import com.tencent.qcloud.tuikit.callkit.manager.CallManager
import com.trtc.tuikit.common.system.ContextProvider

/**
 * Holds at most one pending outgoing call at a time, because every startCall overwrites the same
 * callback and request fields.
 */
class TencentCallAction : BaseAction() {

    /**
     * Set by startCall and read by the engine observer; clearBlock nulls it right after each call,
     * so a later callback finds nothing to invoke.
     */
    private var failBlock: ((CallResult) -> Unit)? = null
    /**
     * Invoked only from onCallBegin, once the callee has actually connected, not when the dial
     * request succeeds.
     */
    private var successBlock: (() -> Unit)? = null
    /**
     * Progress hook; executeRealCall fires it with code 0 when the engine accepts the dial
     * request.
     */
    private var process: ((CallProcessResult) -> Unit)? = null
    /**
     * Request of the pending call. Monitor reports read it, and handleCallFailure needs it to
     * count a retry; null means no call is pending.
     */
    private var currentParams: CallRequest? = null
    /**
     * Peer id used as the retry-counter key and as calleeId in the push extras; startCall sets it
     * to the callee, onCallReceived to the caller, and clearBlock resets it to empty.
     */
    private var currentRemoteTid: String = ""

    companion object {
        /**
         * Volatile so the fast, unlocked read in getInstance sees an instance that another thread
         * has fully published.
         */
        @Volatile
        private var instance: TencentCallAction? = null

        /**
         * Double-checked locking: the common path returns without locking, and the synchronized
         * block re-checks so that only one instance is ever created and stored.
         */
        fun getInstance(): TencentCallAction {
            val current = instance
            if (current != null) {
                return current
            }
            return synchronized(this) {
                instance ?: TencentCallAction().also { instance = it }
            }
        }
    }

    /**
     * Uses the application context so that the engine and CallKit singletons do not hold on to an
     * Activity.
     */
    fun init(context: Context) {
        val app = context.applicationContext
        initializeSomething(app)
    }

    private fun initializeSomething(fallbackContext: Context) {
        // Prefers the context returned by ContextProvider.a() and falls back to the passed
        // application context when that returns null.
        val context = ContextProvider.a() ?: fallbackContext
        val engine = TUICallEngine.createInstance(context)
        // Remove first so the observer is never registered twice
        engine.removeObserver(callObserver)
        engine.addObserver(callObserver)
        // Binds the listener that turns CallKit UI actions into monitor events; like the observer,
        // it is set again on every init.
        TUICallkit.createInstance(context).setCallActionListener(callActionListener)
        CallAdapterLogger.info("TUICallEngine observer bound successfully")
    }

    /**
     * Entry point for an outgoing call. Exactly one of the result paths (early failure,
     * retry-limit failure, dial error or a later observer callback) reaches the given lambdas, and
     * each path then clears them.
     */
    fun startCall(
        context: Context,
        request: CallRequest,
        rtcInfo: CallRtcInfo,
        successBlock: () -> Unit,
        failBlock: (CallResult) -> Unit,
        process: ((CallProcessResult) -> Unit)?
    ) {
        // The lambdas are stored before any check so that checkRetryLimitBeforeCall and the
        // observer can reach them through the fields.
        this.successBlock = successBlock
        this.failBlock = failBlock
        currentParams = request
        this.process = process
        setupCallTrackingParams(request, rtcInfo)

        val calleeTRTCUserId = rtcInfo.calleeTRTCUserId

        // A null or blank callee id fails at once with code 2 and clears state, before any retry
        // data is read or anything is sent.
        if (calleeTRTCUserId.isNullOrBlank()) {
            CallAdapterLogger.error(
                "startCall failed, businessType=${request.businessType.value}, calleeTRTCUserId is empty",
                null
            )
            failBlock.invoke(CallResult(2, "对端语音账号为空"))
            clearBlock()
            CallAdapterMonitor.reportAudioCallFail(request, "callFail calleeTRTCUserId is empty", -2)
            return
        }

        // Assigned before the retry check so that getExtraInfo and any later failure counting use
        // this callee as the key.
        currentRemoteTid = calleeTRTCUserId
        // When the check returns true, it has already invoked the fail lambda and cleared state,
        // so the method only returns.
        if (checkRetryLimitBeforeCall(calleeTRTCUserId, request)) {
            return
        }

        // Both resolvers swallow exceptions and return null, so a failing display-name or page-UI
        // provider never stops the call.
        val displayName = resolveDisplayName(request, rtcInfo)
        val displayPageUi = resolveDisplayPageUi(rtcInfo)
        executeRealCall(context, request, rtcInfo, displayName, displayPageUi)
    }

    /**
     * Drops the pending lambdas and request, so callbacks that arrive after logout report to
     * nobody.
     */
    fun onLogout() {
        clearBlock()
        CallAdapterLogger.info("TencentCallAction account state cleared")
    }

    /**
     * Leaves no pending request or peer; retry counters in storage are kept.
     */
    fun release() {
        currentParams = null
        currentRemoteTid = ""
        clearBlock()
        CallAdapterLogger.info("TencentCallAction release")
    }

    /**
     * Reads the CallKit self-user status. Any exception while reading it is logged and treated as
     * not in call.
     */
    fun isInCall(): Boolean {
        return try {
            CallManager.getInstance().userState.selfUser.d().callStatus.d() == TUICallDefine.Status.Accept
        } catch (e: Throwable) {
            CallAdapterLogger.error("query current call status failed: ${e.message}", e)
            false
        }
    }

    /**
     * Same lookup as isInCall, but tests for the Waiting status instead of Accept.
     */
    fun isInWaiting(): Boolean {
        return try {
            CallManager.getInstance().userState.selfUser.d().callStatus.d() == TUICallDefine.Status.Waiting
        } catch (e: Throwable) {
            CallAdapterLogger.error("query current waiting status failed: ${e.message}", e)
            false
        }
    }

    // Fails the call up front when either retry counter for this callee has reached its configured maximum
    private fun checkRetryLimitBeforeCall(remoteTid: String, params: CallRequest): Boolean {
        val retryData = getRetryCountData(remoteTid)
        // A null maximum becomes 0, and 0 disables that limit because each check below also
        // requires the maximum to be above zero.
        val maxUnreachableRetryCount = (params.retryInfo.unreachableRetryCount ?: 0)
        val maxNoAnswerRetryCount = (params.retryInfo.notAnsweredRetryCount ?: 0)

        CallAdapterLogger.info(
            "预检查重试次数 - remoteTid: $remoteTid, " +
                "当前未拨通次数: ${retryData.unreachableCount}, 最大未拨通次数: $maxUnreachableRetryCount, " +
                "当前未接听次数: ${retryData.noAnswerCount}, 最大未接听次数: $maxNoAnswerRetryCount"
        )

        // Example: with a maximum of 3 and 3 stored unreachable attempts, 3 >= 3 blocks the call;
        // with a maximum of 0, any count passes.
        val isUnreachableLimitReached =
            maxUnreachableRetryCount > 0 && retryData.unreachableCount >= maxUnreachableRetryCount
        val isNoAnswerLimitReached =
            maxNoAnswerRetryCount > 0 && retryData.noAnswerCount >= maxNoAnswerRetryCount

        // Unreachable is checked first, so when both limits are reached the caller gets code 2,
        // not code 4.
        if (isUnreachableLimitReached) {
            CallAdapterLogger.info("预检查失败: 未拨通次数已达上限，当前: ${retryData.unreachableCount}, 最大: $maxUnreachableRetryCount")
            failBlock?.invoke(
                CallResult(
                    2,
                    "未拨通重试次数已达上限 (${retryData.unreachableCount}/$maxUnreachableRetryCount)"
                )
            )
            clearBlock()
            CallAdapterMonitor.reportAudioCallFail(params, "downgrade", -1)
            return true
        }

        if (isNoAnswerLimitReached) {
            CallAdapterLogger.info("预检查失败: 未接听次数已达上限，当前: ${retryData.noAnswerCount}, 最大: $maxNoAnswerRetryCount")
            failBlock?.invoke(
                CallResult(
                    4,
                    "未接听重试次数已达上限 (${retryData.noAnswerCount}/$maxNoAnswerRetryCount)"
                )
            )
            clearBlock()
            CallAdapterMonitor.reportAudioCallFail(params, "downgrade", -1)
            return true
        }

        CallAdapterLogger.info("retry pre-check passed")
        return false
    }

    /**
     * Asks the request's display-name provider for names. The caller id and name come from the
     * adapter runtime and fall back to the login user, then to an empty string, when blank.
     */
    private fun resolveDisplayName(request: CallRequest, rtcInfo: CallRtcInfo): CallDisplayName? {
        return try {
            // Any throwable from the provider is caught and yields null; executeRealCall then
            // passes empty names to CallKit.
            rtcInfo.getDisplayName.getDisplayName(
                request.orderInfo,
                CallCallerInfo(
                    IMCallAdapterRuntime.userId.takeIf { it.isNotBlank() } ?: TUILogin.getLoginUser().orEmpty(),
                    IMCallAdapterRuntime.userName.takeIf { it.isNotBlank() } ?: TUILogin.getNickName().orEmpty(),
                    request.businessType
                ),
                rtcInfo
            )
        } catch (throwable: Throwable) {
            CallAdapterLogger.warn("getDisplayName failed, use built-in fallback name", throwable)
            null
        }
    }

    /**
     * A null result here means CallKit gets no custom page UI for this call.
     */
    private fun resolveDisplayPageUi(rtcInfo: CallRtcInfo): CallDisplayPageUi? {
        return try {
            rtcInfo.getDisplayPageUi.getDisplayPageUi()
        } catch (throwable: Throwable) {
            CallAdapterLogger.warn("getDisplayPageUi failed, use default call page UI", throwable)
            null
        }
    }

    /**
     * Only logs the call source; an empty or null source is logged as unknown, but a source of
     * only spaces is logged as it is.
     */
    private fun setupCallTrackingParams(request: CallRequest, rtcInfo: CallRtcInfo) {
        val source = rtcInfo.source.orEmpty().takeUnless { it.isEmpty() } ?: "unknown"
        CallAdapterLogger.info(
            "setupCallTrackingParams, businessType=${request.businessType.value}, source=$source"
        )
    }

    /**
     * Builds the call's user data from the runtime locale and user type plus the request's order
     * and ids, and stores it on IMCallAdapterRuntime, where executeRealCall, createCallParams and
     * getExtraInfo read it.
     */
    private fun setupUserDataForCall(
        request: CallRequest,
        rtcInfo: CallRtcInfo,
        displayName: CallDisplayName?
    ) {
        val runtime = IMCallAdapterRuntime
        val userData = TxUserDataBean(
            runtime.currentLocale,
            rtcInfo.calleeTRTCUserId,
            TxUserDataBean.OrderInfo(
                request.orderInfo.orderId,
                request.orderInfo.userName,
                request.orderInfo.shopName,
                request.orderInfo.shopSequence
            ),
            request.callUuid,
            runtime.currentUserType.value,
            remoteUserType(runtime.currentUserType).value,
            request.businessType.value
        ).apply {
            // Missing display names become empty strings, so the stored bean never holds null
            // names.
            callerDisplayName = displayName?.callerDisplayName ?: ""
            calleeDisplayName = displayName?.calleeDisplayName ?: ""
        }
        runtime.userData = userData
        CallAdapterLogger.info(
            "setupUserDataForCall, businessType=${request.businessType.value}, callUuid=${request.callUuid}"
        )
    }

    /**
     * The peer's type is the opposite side: CUSTOMER maps to COURIER and COURIER to CUSTOMER; any
     * other type maps to UNKNOWN.
     */
    private fun remoteUserType(userType: LegacyCallUserType): LegacyCallUserType {
        return when (userType) {
            LegacyCallUserType.CUSTOMER -> LegacyCallUserType.COURIER
            LegacyCallUserType.COURIER -> LegacyCallUserType.CUSTOMER
            else -> LegacyCallUserType.UNKNOWN
        }
    }

    /**
     * The steps run in order: user data first, then the room info, then the params that read both,
     * and only then the dial.
     */
    private fun executeRealCall(
        context: Context,
        request: CallRequest,
        rtcInfo: CallRtcInfo,
        displayName: CallDisplayName?,
        displayPageUi: CallDisplayPageUi?
    ) {
        setupUserDataForCall(request, rtcInfo, displayName)
        // Guards the shared runtime field read below; if it is null after setup, the call fails
        // with code 2 before anything is sent.
        IMCallAdapterRuntime.userData ?: run {
            CallAdapterLogger.error(
                "executeRealCall failed, businessType=${request.businessType.value}, userData is null",
                null
            )
            failBlock?.invoke(CallResult(2, "通话用户数据初始化失败"))
            clearBlock()
            return
        }

        CallAdapterLogger.info(
            "executeRealCall, businessType=${request.businessType.value}, calleeId=${rtcInfo.calleeTRTCUserId}, roomId=${rtcInfo.trtcRoomId}"
        )
        // Must run before createCallParams, which reads the inherited room id fields.
        updateRoomInfo(rtcInfo.trtcRoomId.orEmpty())
        val callParams = createCallParams(context, rtcInfo)
        CallAdapterMonitor.reportAudioCallSent(request)
        // The non-null assertion relies on the null check above; the name, if unresolved, is
        // replaced by an empty CallDisplayName.
        TUICallkit.createInstance(context).callsCD(
            IMCallAdapterRuntime.userData!!,
            TUICallDefine.MediaType.Audio,
            callParams,
            displayName ?: CallDisplayName("", ""),
            displayPageUi,
            object : TUICommonDefine.Callback {
                // Success here only means the engine accepted the dial. The lambdas stay set,
                // because connection or failure arrives later through the observer.
                override fun onSuccess() {
                    CallAdapterMonitor.reportAudioCallSuccess(request)
                    CallAdapterLogger.info(
                        "executeRealCall success, businessType=${request.businessType.value}, calleeId=${rtcInfo.calleeTRTCUserId}"
                    )
                    process?.invoke(CallProcessResult(0))
                }

                // A rejected dial fails with code 2, carrying the engine's code and message, and
                // clears state so no observer callback reports again.
                override fun onError(errCode: Int, errMsg: String?) {
                    CallAdapterLogger.error(
                        "executeRealCall failed, businessType=${request.businessType.value}, calleeId=${rtcInfo.calleeTRTCUserId}, errCode=$errCode, errMsg=$errMsg",
                        null
                    )
                    failBlock?.invoke(CallResult(2, "callsCD方法调用失败，code = $errCode, msg = $errMsg"))
                    clearBlock()
                    CallAdapterMonitor.reportAudioCallFail(request, "callFail callsCD onError, errMsg=$errMsg", errCode)
                }
            }
        )
    }

    /**
     * Timeout comes from the request and falls back to the inherited configTimeout when null; user
     * data travels to the peer as its JSON string.
     */
    private fun createCallParams(context: Context, rtcInfo: CallRtcInfo): TUICallDefine.CallParams {
        val params = TUICallDefine.CallParams()
        params.timeout = rtcInfo.timeoutSeconds ?: configTimeout
        params.userData = IMCallAdapterRuntime.userData?.toJsonString()

        // The push info is built as the CallKit config type, serialized, and parsed back into the
        // engine's OfflinePushInfo type; this works because Gson maps the fields by name.
        val offlinePushInfoJson = getOfflineParams(context, rtcInfo)
        if (!TextUtils.isEmpty(offlinePushInfoJson)) {
            params.offlinePushInfo = Gson().fromJson(
                offlinePushInfoJson,
                TUICallDefine.OfflinePushInfo::class.java
            )
        }

        // A room is attached only when one of the two ids is set; with an int id of 0 and an empty
        // string id, the engine picks the room.
        if (currentIntRoomId != 0 || !TextUtils.isEmpty(currentRoomId)) {
            val roomId = TUICommonDefine.RoomId()
            roomId.intRoomId = currentIntRoomId
            roomId.strRoomId = currentRoomId
            params.roomId = roomId
        }
        return params
    }

    private fun getOfflineParams(context: Context, rtcInfo: CallRtcInfo): String {
        val offlinePushInfo = OfflinePushInfoConfig.createOfflinePushInfo(context)
        // The push text follows the callee's locale, not the device locale of this caller.
        offlinePushInfo.desc = getOfflinePushDescForLocale(context, rtcInfo.calleeLocale)
        offlinePushInfo.iOSPushType = TUICallDefine.IOSOfflinePushType.VoIP
        offlinePushInfo.extraInfo = getExtraInfo()
        return Gson().toJson(offlinePushInfo)
    }

    /**
     * Extras sent with the offline push: the call uuid from the stored user data (empty if none),
     * this user's id, and the callee id that startCall recorded.
     */
    private fun getExtraInfo(): String {
        val extraInfo = HashMap<String, String>()
        extraInfo["callUuid"] = IMCallAdapterRuntime.userData?.callUuid.orEmpty()
        extraInfo["callerId"] = IMCallAdapterRuntime.userId
        extraInfo["calleeId"] = currentRemoteTid
        return Gson().toJson(extraInfo)
    }

    /**
     * Exact string match: zh-HK gets the HK text, while zh-CN, any other tag or null falls to the
     * English text.
     */
    private fun getOfflinePushDescForLocale(context: Context, locale: String?): String {
        return when (locale) {
            "zh-HK" -> context.getString(R.string.callkit_new_call_notification_desc_hk)
            "pt-BR" -> context.getString(R.string.callkit_new_call_notification_desc_br)
            "ar" -> context.getString(R.string.callkit_new_call_notification_desc_ar)
            "ur" -> context.getString(R.string.callkit_new_call_notification_desc_ur)
            else -> context.getString(R.string.callkit_new_call_notification_desc_en)
        }
    }

    /**
     * Counts a failed attempt against the current peer and reports a retryable failure. Reasons on
     * the not-answered list give code 3; every other reason gives code 1.
     */
    private fun handleCallFailure(reason: TUICallDefine.CallEndReason, errorMessage: String) {
        val params = currentParams
        // With no pending request there is nothing to count; the lambda, if still set, gets code 1
        // with the raw message, and state is cleared.
        if (params == null) {
            CallAdapterLogger.error("current call request is null, retry cannot be handled", null)
            failBlock?.invoke(CallResult(1, errorMessage))
            clearBlock()
            return
        }
        // Offline, canceled, server-ended and no-response count as "not answered"; everything else as "unreachable"
        when (reason) {
            // Example: NO_RESPONSE raises noAnswerCount for the peer, while LINE_BUSY raises
            // unreachableCount; the next startCall compares these counts against its limits.
            TUICallDefine.CallEndReason.OFFLINE,
            TUICallDefine.CallEndReason.CANCELED,
            TUICallDefine.CallEndReason.END_BY_SERVER,
            TUICallDefine.CallEndReason.NO_RESPONSE -> incrementNoAnswerCount(currentRemoteTid)
            else -> incrementUnreachableCount(currentRemoteTid)
        }
        val resultCode = when (reason) {
            TUICallDefine.CallEndReason.OFFLINE,
            TUICallDefine.CallEndReason.CANCELED,
            TUICallDefine.CallEndReason.END_BY_SERVER,
            TUICallDefine.CallEndReason.NO_RESPONSE -> 3
            else -> 1
        }
        // Every failure that reaches here is marked retryable in the message, whichever counter
        // was increased.
        val callbackMessage = errorMessage + " (可重试)"
        CallAdapterLogger.info(
            "通话失败处理完成: reason=$reason, resultCode=$resultCode, message=$callbackMessage"
        )
        failBlock?.invoke(CallResult(resultCode, callbackMessage))
        clearBlock()
    }

    /**
     * Read, copy with +1, then write back; the read and the write are not atomic, so two calls at
     * the same moment can lose a count.
     */
    private fun incrementNoAnswerCount(remoteTid: String) {
        val retryData = getRetryCountData(remoteTid)
        val updatedData = retryData.copy(noAnswerCount = retryData.noAnswerCount + 1)
        saveRetryCountData(remoteTid, updatedData)
        CallAdapterLogger.info("未接听次数+1: remoteTid=$remoteTid, 当前次数=${updatedData.noAnswerCount}")
    }

    private fun incrementUnreachableCount(remoteTid: String) {
        val retryData = getRetryCountData(remoteTid)
        val updatedData = retryData.copy(unreachableCount = retryData.unreachableCount + 1)
        saveRetryCountData(remoteTid, updatedData)
        CallAdapterLogger.info("未拨通次数+1: remoteTid=$remoteTid, 当前次数=${updatedData.unreachableCount}")
    }

    /**
     * The counters are per pair: the current user from BaseAction together with the peer id.
     */
    private fun getRetryCountData(remoteTid: String): CallRetryCountData {
        return IMCallAdapterRuntime.getRetryCountData(currentUserId, remoteTid)
    }

    /**
     * Stores the counters as JSON in the key_channel_count group, and records a failure timestamp
     * for the same pair each time.
     */
    private fun saveRetryCountData(remoteTid: String, data: CallRetryCountData) {
        val key = IMCallAdapterRuntime.generateCacheKey(currentUserId, remoteTid)
        val jsonString = Gson().toJson(data)
        IMCallAdapterRuntime.putString("key_channel_count", key, jsonString)
        IMCallAdapterRuntime.saveFailureTimestamp(currentUserId, remoteTid)
        CallAdapterLogger.info("save retry count data: key=$key, data=$data")
    }

    /**
     * Removes the counter entry for this pair, so both counts start again from zero.
     */
    private fun clearRetryCountData(remoteTid: String) {
        val uniqueKey = IMCallAdapterRuntime.generateCacheKey(currentUserId, remoteTid)
        IMCallAdapterRuntime.remove("key_channel_count", uniqueKey)
        CallAdapterLogger.info("clear retry count data: key=$uniqueKey")
    }

    /**
     * Resets every per-call field; it runs after each terminal outcome so that late or repeated
     * callbacks invoke nothing.
     */
    private fun clearBlock() {
        successBlock = null
        failBlock = null
        process = null
        currentParams = null
        currentRemoteTid = ""
    }

    /**
     * Turns CallKit button actions into monitor events keyed by the action name; results that are
     * neither Success nor Failure are only logged.
     */
    private val callActionListener = object : CallActionListener {
        override fun onCallActionStart(action: CallAction) {
            val route = action.name
            CallAdapterLogger.info("onCallActionStart: $route")
            CallAdapterMonitor.reportAudioCallTouchEventStart(route)
        }

        override fun onCallActionResult(action: CallAction, result: CallActionResult) {
            val route = action.name
            CallAdapterLogger.info("onCallActionResult: $route, result: $result")
            if (result is CallActionResult.Success) {
                CallAdapterMonitor.reportAudioCallTouchEventSuccess(route)
            } else if (result is CallActionResult.Failure) {
                CallAdapterMonitor.reportAudioCallTouchEventFail(route, result.errCode, result.errMsg)
            }
        }
    }

    /**
     * Engine observer registered in initializeSomething. It reads the pending-call fields, and
     * successBlock != null tells the monitor whether a startCall is still waiting.
     */
    private val callObserver = object : TUICallObserver() {
        override fun onCallNotConnected(
            callId: String?,
            mediaType: TUICallDefine.MediaType?,
            reason: TUICallDefine.CallEndReason?,
            userId: String?,
            info: TUICallDefine.CallObserverExtraInfo?
        ) {
            super.onCallNotConnected(callId, mediaType, reason, userId, info)
            CallAdapterLogger.info("onCallNotConnected, userId: $userId reason: $reason")
            // A null reason skips reporting and handling, but the state is still cleared below.
            if (reason != null) {
                try {
                    CallAdapterMonitor.reportAudioCallNotConnected(currentParams, reason.ordinal, successBlock != null)
                    // May invoke the fail lambda, or count a retry through handleCallFailure,
                    // depending on the downgrade whitelist.
                    handleCallNotConnectedReason(reason)
                } catch (exception: Exception) {
                    CallAdapterLogger.error("onCallNotConnected error $exception", exception)
                }
            }
            // Clears state even for the CANCELED branch of handleCallNotConnectedReason, which
            // does not clear it itself.
            clearBlock()
        }

        override fun onCallBegin(
            callId: String?,
            mediaType: TUICallDefine.MediaType?,
            extraInfo: TUICallDefine.CallObserverExtraInfo?
        ) {
            val callerId = callId
            CallAdapterLogger.info("onCallBegin start, callerId: $callerId")
            super.onCallBegin(callerId, mediaType, extraInfo)
            try {
                // The report is taken before the success lambda runs and before clearBlock, so it
                // still sees the pending request.
                CallAdapterMonitor.reportAudioCallConnected(currentParams, successBlock != null)
                successBlock?.invoke()
                clearBlock()
                CallAdapterLogger.info("onCallBegin success, callerId: $callerId")
            } catch (exception: Exception) {
                CallAdapterLogger.error("onCallBegin error: $exception", exception)
            }
        }

        override fun onCallEnd(
            callId: String?,
            mediaType: TUICallDefine.MediaType?,
            reason: TUICallDefine.CallEndReason?,
            userId: String?,
            totalTime: Long,
            extraInfo: TUICallDefine.CallObserverExtraInfo?
        ) {
            // Only reports duration and reason; a null reason is sent as -3. Pending lambdas are
            // left untouched.
            super.onCallEnd(callId, mediaType, reason, userId, totalTime, extraInfo)
            val currentReason = reason
            CallAdapterLogger.info("onCallEnd, reason: $currentReason, totalTime: $totalTime")
            try {
                CallAdapterMonitor.reportAudioCallEnd(
                    currentParams,
                    successBlock != null,
                    totalTime,
                    currentReason?.ordinal ?: -3
                )
            } catch (exception: Exception) {
                CallAdapterLogger.error("onCallEnd error: $exception", exception)
            }
        }

        override fun onCallReceived(
            callId: String?,
            callerId: String?,
            calleeIdList: MutableList<String>?,
            mediaType: TUICallDefine.MediaType?,
            info: TUICallDefine.CallObserverExtraInfo?
        ) {
            super.onCallReceived(callId, callerId, calleeIdList, mediaType, info)
            try {
                // An incoming call from a peer resets this user's retry counters for that peer and
                // makes it the current peer.
                if (callerId != null) {
                    currentRemoteTid = callerId
                    clearRetryCountData(callerId)
                }
                // Runs only when the user data parses into a bean; the foreground flag is passed
                // as 1 or 0.
                info?.userData?.let { userData ->
                    TxUserDataBean.fromJsonString(userData)?.let { bean ->
                        IMCallAdapterRuntime.handleCallReceived(
                            callerId,
                            currentUserId,
                            bean.callUuid,
                            if (IMCallAdapterRuntime.isAppForeground()) 1 else 0
                        )
                    }
                }
                CallAdapterLogger.info("onCallReceived, callerId: $callerId")
            } catch (exception: Exception) {
                CallAdapterLogger.error("onCallReceived error: $exception", exception)
            }
        }

        override fun onUserNoResponse(userId: String?) {
            val callerId = userId
            CallAdapterLogger.info("onUserNoResponse, userId: $callerId")
            try {
                // The toast is shown only in a single call; the failure is counted in any scene.
                val userState = CallManager.getInstance().callState.scene.d()
                if (TUICallDefine.Scene.SINGLE_CALL == userState) {
                    showToast(R.string.callkit_toast_callee_no_response)
                }
                CallAdapterMonitor.reportAudioCallNotConnected(
                    currentParams,
                    3,
                    successBlock != null
                )
                // Counts as not answered and fails with code 3; a later onCallNotConnected then
                // finds the request and lambdas already cleared.
                handleCallFailure(TUICallDefine.CallEndReason.NO_RESPONSE, "对方未响应")
            } catch (exception: Exception) {
                CallAdapterLogger.error("onUserNoResponse, error $exception", exception)
            }
        }

        // A reject fails with code 5 and does not touch either retry counter.
        override fun onUserReject(userId: String?) {
            try {
                val callerId = userId
                CallAdapterLogger.info("onUserReject, userId: $callerId")
                val userState = CallManager.getInstance().callState.scene.d()
                if (TUICallDefine.Scene.SINGLE_CALL == userState) {
                    showToast(R.string.callkit_toast_callee_reject)
                }
                CallAdapterMonitor.reportAudioCallNotConnected(
                    currentParams,
                    2,
                    successBlock != null
                )
                failBlock?.invoke(
                    CallResult(
                        5,
                        "用户拒绝"
                    )
                )
                clearBlock()
            } catch (exception: Exception) {
                CallAdapterLogger.error("onUserReject error: $exception", exception)
            }
        }

        override fun onUserLineBusy(userId: String?) {
            CallAdapterLogger.info("onUserLineBusy, userId: $userId")
            // Unlike the other callbacks, the busy toast is shown whatever the call scene is, and
            // before the try block.
            showToast(R.string.callkit_text_line_busy)
            try {
                CallAdapterMonitor.reportAudioCallNotConnected(
                    currentParams,
                    5,
                    successBlock != null
                )
                // LINE_BUSY is not on the not-answered list, so the unreachable counter grows and
                // the result code is 1.
                handleCallFailure(TUICallDefine.CallEndReason.LINE_BUSY, "对方忙")
            } catch (exception: Exception) {
                CallAdapterLogger.error("onUserLineBusy error $exception", exception)
            }
        }

        // Only shows the toast in a single call; call state and lambdas are not changed here.
        override fun onUserLeave(userId: String?) {
            CallAdapterLogger.info("onUserLeave, userId: $userId")
            val userState = CallManager.getInstance().callState.scene.d()
            if (TUICallDefine.Scene.SINGLE_CALL == userState) {
                showToast(R.string.callkit_toast_callee_hangup)
            }
        }

        override fun onUserNetworkQualityChanged(
            networkQualityList: MutableList<TUICommonDefine.NetworkQualityInfo>?
        ) {
            super.onUserNetworkQualityChanged(networkQualityList)
            CallAdapterLogger.info("onUserNetworkQualityChanged, $networkQualityList")
        }
    }

    private fun showToast(stringRes: Int) {
        // Shows nothing when the adapter config or its application context is missing.
        val context = IMCallAdapterRuntime.adapterConfig?.applicationContext ?: return
        ToastUtil.toastShortMessage(context.getString(stringRes))
    }

    /**
     * Gives specific text only for OFFLINE, CANCELED and END_BY_SERVER; every other reason gets
     * the generic message.
     */
    private fun mapReasonToErrorMessage(reason: TUICallDefine.CallEndReason): String {
        return when (reason) {
            TUICallDefine.CallEndReason.OFFLINE -> "对方离线"
            TUICallDefine.CallEndReason.CANCELED -> "用户主动挂断电话"
            TUICallDefine.CallEndReason.END_BY_SERVER -> "服务器结束通话"
            else -> "通话异常结束"
        }
    }

    private fun handleCallNotConnectedReason(reason: TUICallDefine.CallEndReason) {
        // The whitelist holds reason values from the runtime config; a listed reason goes down the
        // retry-counting failure path.
        val needHandleReasons = IMCallAdapterRuntime.getDowngradeReasonWhitelist()
        if (needHandleReasons.contains(reason.value)) {
            val errorMessage = mapReasonToErrorMessage(reason)
            CallAdapterLogger.info("handleCallNotConnectedReason: 在白名单中，执行降级流程，reason=$reason")
            handleCallFailure(reason, errorMessage)
            return
        }
        // When CANCELED is not listed, the requester gets code 6 and no counter changes;
        // onCallNotConnected clears the state afterwards.
        if (reason == TUICallDefine.CallEndReason.CANCELED) {
            CallAdapterLogger.info("handleCallNotConnectedReason: CANCELED 不在白名单中，按原逻辑处理")
            failBlock?.invoke(
                CallResult(
                    6,
                    "用户主动挂断电话"
                )
            )
            return
        }
        // Any other unlisted reason produces no result here; the clearBlock that follows in
        // onCallNotConnected drops whatever is still pending.
        CallAdapterLogger.info("handleCallNotConnectedReason: 其他回调里面已经处理过了，在这里忽略, reason = $reason")
    }
}
