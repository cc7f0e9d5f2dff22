/*
 * Implements the call adapter by handing login, call and call-state queries to an
 * IMCallKitService, while shared session data lives in IMCallAdapterRuntime. init must run first:
 * it fills the runtime from the config and then initialises the service, and release tears them
 * down in reverse order. startCall checks the request's business type against the runtime's client
 * profile, records it in the runtime, then passes the request to the service. isCallEnabled reads
 * retry counters for the current user and remote user from the runtime to decide whether a new
 * call is allowed.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit

import android.content.Context
import android.util.Log

import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuikit.callkit.adapter.api.AppCallAccount
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallProcessResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRequest
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRetryInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRtcInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.IMCallAdapterConfig
import com.tencent.qcloud.tuikit.callkit.adapter.kit.factory.IMCallKitService

internal class IMCallAdapterImpl : IIMCallAdapter {
    /**
     * Created along with the adapter, so each adapter instance owns one service whose lifecycle
     * follows init and release.
     */
    private var service: IMCallKitService = IMCallKitService()

    override fun currentUserId(): String {
        return IMCallAdapterRuntime.userId
    }

    override fun currentCalleeId(): String {
        // Returns an empty string when the runtime holds no user data.
        return IMCallAdapterRuntime.userData?.userId ?: ""
    }

    override fun init(config: IMCallAdapterConfig) {
        // Runtime state is filled before the service's init runs.
        IMCallAdapterRuntime.initialize(config)
        service.init(config)
        val profile = config.clientProfile
        CallAdapterLogger.info(
            "IMCallAdapter init" +
                ", clientRole=${profile.clientRole}" +
                ", supportedBusinessTypes=${profile.supportedBusinessTypes.joinToString { it.value }}" +
                ", pushBusinessId=${config.pushBusinessId}"
        )
    }

    override fun release() {
        // The service is released before the runtime is cleared, the reverse of the order in init.
        service.release()
        IMCallAdapterRuntime.release()
    }

    override fun updateLocale(locale: String) {
        IMCallAdapterRuntime.currentLocale = locale
    }

    override fun login(account: AppCallAccount, successBlock: () -> Unit, failBlock: (CallResult) -> Unit) {
        service.login(account, successBlock, failBlock)
    }

    override fun logout() {
        service.logout()
    }

    override fun isLoggedIn(): Boolean {
        // Login state comes from TUILogin rather than from the service.
        return TUILogin.isUserLogined()
    }

    override fun isCallEnabled(remoteUserId: String, retryInfo: CallRetryInfo): Boolean {
        // A blank remote id never allows a call, and no counter lookup is done.
        if (remoteUserId.isBlank()) {
            return false
        }
        val retryData = IMCallAdapterRuntime.getRetryCountData(
            IMCallAdapterRuntime.userId,
            remoteUserId
        )
        // A null or non-positive limit switches that check off. For example, with a limit of 3, an
        // unreachableCount of 2 passes but a count of 3 blocks the call.
        val unreachableRetryCount = retryInfo.unreachableRetryCount ?: 0
        val notAnsweredRetryCount = retryInfo.notAnsweredRetryCount ?: 0
        // A call is allowed only when both the unreachable check and the no-answer check pass.
        val isEnabled = (unreachableRetryCount <= 0 || retryData.unreachableCount < unreachableRetryCount) &&
            (notAnsweredRetryCount <= 0 || retryData.noAnswerCount < notAnsweredRetryCount)
        CallAdapterLogger.info(
            "isCallEnabled=$isEnabled" +
                ", currentUserId=${IMCallAdapterRuntime.userId}" +
                ", remoteUserId=$remoteUserId" +
                ", unreachableCount=${retryData.unreachableCount}" +
                ", unreachableLimit=$unreachableRetryCount" +
                ", noAnswerCount=${retryData.noAnswerCount}" +
                ", noAnswerLimit=$notAnsweredRetryCount"
        )
        return isEnabled
    }

    override fun isInCall(): Boolean =
        service.isInCall()

    override fun isInWaiting(): Boolean =
        service.isInWaiting()

    override fun startCall(
        context: Context,
        request: CallRequest,
        rtcInfo: CallRtcInfo,
        successBlock: () -> Unit,
        failBlock: (CallResult) -> Unit,
        process: ((CallProcessResult) -> Unit)?
    ) {
        val currentProfile = IMCallAdapterRuntime.getClientProfile()
        // A missing profile rejects every business type. The caller gets a code-2 failure and the
        // service is never called.
        if (currentProfile == null || !currentProfile.supportedBusinessTypes.contains(request.businessType)) {
            CallAdapterLogger.error(
                "startCall rejected, unsupported" +
                    " businessType=${request.businessType.value}" +
                    ", supportedBusinessTypes=${currentProfile?.supportedBusinessTypes?.joinToString { businessType -> businessType.value } ?: ""}"
            )
            failBlock.invoke(CallResult(2, "当前业务不支持端内语音"))
            return
        }
        // The business type is stored before the service starts, so it stays set even if startCall
        // later throws.
        IMCallAdapterRuntime.businessType = request.businessType
        CallAdapterLogger.info(
            "startCall accepted, businessType=${request.businessType.value}, callUuid=${request.callUuid}"
        )
        CallAdapterMonitor.reportAudioCallStart(request)
        // Only exceptions thrown synchronously by service.startCall are caught here. Failures
        // reported through the callback go straight to failBlock.
        try {
            service.startCall(
                context,
                request,
                rtcInfo,
                {
                    successBlock.invoke()
                },
                { result ->
                    failBlock.invoke(result)
                },
                { processResult ->
                    process?.invoke(processResult)
                }
            )
        } catch (e: Throwable) {
            CallAdapterLogger.error(
                "startCall error, businessType=${request.businessType.value}: ${e.message}",
                e
            )
            // A thrown error is reported to the monitor with code -2 and to the caller with code
            // 1, which differs from the code 2 used for unsupported business types.
            CallAdapterMonitor.reportAudioCallFail(
                request,
                Log.getStackTraceString(e) + "callFail ",
                -2
            )
            failBlock.invoke(CallResult(1, "执行通话发生异常"))
        }
    }
}
