/*
 * Declares the contract a call back end implements: set up with init, sign in with login, place
 * calls with startCall, and tear down with logout and release. Results of login and startCall come
 * back through the success and failure callbacks rather than return values.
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
 * CallKit Service
 * calling service
 */
interface ICallKitService {

    /**
     * 初始化配置
     */
    fun init(config: IMCallAdapterConfig)

    /**
     * 用户登录
     */
    fun login(
        account: AppCallAccount,
        successBlock: () -> Unit,
        failBlock: (CallResult) -> Unit,
    )

    /**
     * process is nullable, so a caller can pass null to receive no CallProcessResult updates.
     */
    fun startCall(
        context: Context,
        request: CallRequest,
        rtcInfo: CallRtcInfo,
        successBlock: () -> Unit,
        failBlock: (CallResult) -> Unit,
        process: ((CallProcessResult) -> Unit)?,
    )

    fun logout()

    fun release()

    /**
     * Implementations can use this and isInWaiting to refuse a new call while one is active.
     */
    fun isInCall(): Boolean

    fun isInWaiting(): Boolean
}
