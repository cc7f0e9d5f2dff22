/*
 * Wraps an ICallKitService and forwards each call to it unchanged, so callers use this concrete
 * class while the back end can be swapped through the constructor. With no argument, the delegate
 * comes from CallKitServiceFactory as the TENCENT type, so each instance built that way gets its
 * own new TencentKitServiceImpl.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit.factory

import android.content.Context
import com.tencent.qcloud.tuikit.callkit.adapter.api.AppCallAccount
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallProcessResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRequest
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRtcInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.IMCallAdapterConfig

/**
 * CallKit IM call service
 *
 */
class IMCallKitService(
    private val delegate: ICallKitService = CallKitServiceFactory.createCallKitService(CallKitServiceType.TENCENT),
) {

    fun init(config: IMCallAdapterConfig) = delegate.init(config)

    fun login(
        account: AppCallAccount,
        successBlock: () -> Unit,
        failBlock: (CallResult) -> Unit,
    ) = delegate.login(account, successBlock, failBlock)

    fun logout() = delegate.logout()

    /**
     * Arguments are passed by name, which keeps each callback bound to the matching delegate
     * parameter even if the parameter order changes.
     */
    fun startCall(
        context: Context,
        request: CallRequest,
        rtcInfo: CallRtcInfo,
        successBlock: () -> Unit,
        failBlock: (CallResult) -> Unit,
        process: ((CallProcessResult) -> Unit)?,
    ) = delegate.startCall(
        context = context,
        request = request,
        rtcInfo = rtcInfo,
        successBlock = successBlock,
        failBlock = failBlock,
        process = process,
    )

    /**
     * The same delegate stays held after release; this class never replaces it.
     */
    fun release() = delegate.release()
    /**
     * Both state checks ask the delegate each time; nothing is cached here.
     */
    fun isInCall() = delegate.isInCall()

    fun isInWaiting() = delegate.isInWaiting()
}
