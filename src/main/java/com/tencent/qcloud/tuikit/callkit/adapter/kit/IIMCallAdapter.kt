/*
 * Declares the call adapter contract: setup, locale and release; a per-user check on whether
 * calling is allowed; login state; current call queries; and starting a call with result
 * callbacks.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit

import android.content.Context
import com.tencent.qcloud.tuikit.callkit.adapter.api.AppCallAccount
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallProcessResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRequest
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRetryInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRtcInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.IMCallAdapterConfig

interface IIMCallAdapter {
    fun init(config: IMCallAdapterConfig)

    fun updateLocale(locale: String)

    fun release()

    fun isCallEnabled(remoteUserId: String, retryInfo: CallRetryInfo): Boolean

    /**
     * The login callbacks default to no-ops, so callers may pass only the account.
     */
    fun login(
        account: AppCallAccount,
        successBlock: () -> Unit = {},
        failBlock: (CallResult) -> Unit = {}
    )

    fun logout()

    fun isLoggedIn(): Boolean

    fun currentUserId(): String

    fun isInCall(): Boolean

    fun isInWaiting(): Boolean

    fun currentCalleeId(): String

    /**
     * The success and failure callbacks are required. The process callback may be null when the
     * caller wants no intermediate progress.
     */
    fun startCall(
        context: Context,
        request: CallRequest,
        rtcInfo: CallRtcInfo,
        successBlock: () -> Unit,
        failBlock: (CallResult) -> Unit,
        process: ((CallProcessResult) -> Unit)?
    )
}
