/*
 * Implements the call service on two actions obtained through getInstance: TencentLoginAction for
 * sign-in state and TencentCallAction for calls. init and every successful login both initialise
 * the call action with the application context, and logout passes the call action's onLogout to
 * the login action as its success callback. startCall rewrites the retry counts, then refuses the
 * request if a call is waiting, already connected, or the user is not logged in, and only
 * otherwise hands it to the call action.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit.factory.impl.txcall

import android.content.Context
import com.tencent.qcloud.tuikit.callkit.adapter.api.AppCallAccount
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallProcessResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRequest
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRtcInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.IMCallAdapterConfig
import com.tencent.qcloud.tuikit.callkit.adapter.kit.CallAdapterLogger
import com.tencent.qcloud.tuikit.callkit.adapter.kit.IMCallAdapterRuntime
import com.tencent.qcloud.tuikit.callkit.adapter.kit.factory.BaseCallKitService
import com.tencent.qcloud.tuikit.callkit.adapter.kit.factory.impl.txcall.action.TencentCallAction
import com.tencent.qcloud.tuikit.callkit.adapter.kit.factory.impl.txcall.action.TencentLoginAction

/**
 * 腾讯云通话库实现
 * Tencent Call Kit implementation
 */
class TencentKitServiceImpl : BaseCallKitService() {

    /**
     * A count of 0 becomes Int.MAX_VALUE, turning 0 into an effectively unbounded retry limit;
     * null and any other value pass through, so 3 stays 3.
     */
    private fun normalizeRetryCount(count: Int?): Int? {
        return if (count == 0) Int.MAX_VALUE else count
    }

    /**
     * Resolved on first access, so constructing this class makes no getInstance call.
     */
    private val loginAction by lazy { TencentLoginAction.getInstance() }
    private val callAction by lazy { TencentCallAction.getInstance() }

    override fun init(config: IMCallAdapterConfig) {
        callAction.init(config.applicationContext)
    }

    override fun isInCall(): Boolean = callAction.isInCall()

    override fun isInWaiting(): Boolean = callAction.isInWaiting()

    override fun login(
        account: AppCallAccount,
        successBlock: () -> Unit,
        failBlock: (CallResult) -> Unit,
    ) {
        // On success the call action is initialised again with the runtime config's context before
        // successBlock runs; if adapterConfig or its context is null, that step is skipped but
        // successBlock still runs.
        loginAction.login(
            account = account,
            successCallback = {
                IMCallAdapterRuntime.adapterConfig?.applicationContext?.let(callAction::init)
                successBlock()
            },
            failCallback = failBlock,
        )
    }

    override fun logout() {
        // Only the success path of logout notifies the call action.
        loginAction.logout(onSuccess = callAction::onLogout)
    }

    override fun release() {
        // The call action is released before the login action.
        callAction.release()
        loginAction.release()
    }

    override fun startCall(
        context: Context,
        request: CallRequest,
        rtcInfo: CallRtcInfo,
        successBlock: () -> Unit,
        failBlock: (CallResult) -> Unit,
        process: ((CallProcessResult) -> Unit)?,
    ) {
        // Only this rewritten copy is sent on; the log lines below read the original request,
        // which shares businessType and callUuid with the copy.
        val requestToStart = request.copy(
            retryInfo = request.retryInfo.copy(
                unreachableRetryCount = normalizeRetryCount(request.retryInfo.unreachableRetryCount),
                notAnsweredRetryCount = normalizeRetryCount(request.retryInfo.notAnsweredRetryCount),
            ),
        )
        CallAdapterLogger.info(
            "startCall, businessType=${request.businessType.value}, source=${rtcInfo.source}, callUuid=${request.callUuid}",
        )
        // Checks run in this order, so a waiting call reports code 9 even when the user is also
        // logged out; a connected call gives 8.
        if (isInWaiting()) {
            CallAdapterLogger.info("startCall rejected, businessType=${request.businessType.value}, call is waiting for answer")
            failBlock(CallResult(9, "当前通话正在等待接听"))
            return
        }
        if (isInCall()) {
            CallAdapterLogger.info("startCall rejected, businessType=${request.businessType.value}, call is already connected")
            failBlock(CallResult(8, "正在通话中"))
            return
        }
        // Not being logged in reports code 1 and, unlike the two earlier rejections, logs nothing.
        if (!loginAction.isLoggedIn()) {
            failBlock(CallResult(1, "端内语音账号未登录"))
            return
        }
        callAction.startCall(
            context = context,
            request = requestToStart,
            rtcInfo = rtcInfo,
            successBlock = successBlock,
            failBlock = failBlock,
            process = process,
        )
    }
}
