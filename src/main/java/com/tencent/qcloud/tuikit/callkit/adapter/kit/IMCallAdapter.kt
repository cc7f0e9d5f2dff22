/*
 * Exposes a single process-wide call adapter that forwards each IIMCallAdapter operation unchanged
 * to one IMCallAdapterImpl created with the object. getInstance returns the object itself, typed
 * as the interface, for callers that prefer an accessor. notifyMainProcessMonitorReady is the only
 * public member not on the interface, and it goes to IMCallAdapterRuntime instead of the delegate.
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

object IMCallAdapter : IIMCallAdapter {
    /**
     * Because this is an object, every caller in the process shares this one delegate.
     */
    private val delegate = IMCallAdapterImpl()

    fun getInstance(): IIMCallAdapter = this

    fun notifyMainProcessMonitorReady() {
        IMCallAdapterRuntime.notifyMainProcessMonitorReady()
    }

    override fun init(config: IMCallAdapterConfig) {
        delegate.init(config)
    }

    override fun updateLocale(locale: String) {
        delegate.updateLocale(locale)
    }

    override fun release() {
        delegate.release()
    }

    override fun isCallEnabled(remoteUserId: String, retryInfo: CallRetryInfo): Boolean {
        return delegate.isCallEnabled(remoteUserId, retryInfo)
    }

    /**
     * Overrides cannot redeclare default arguments, so the no-op defaults declared in
     * IIMCallAdapter.login still apply to calls made through this object.
     */
    override fun login(account: AppCallAccount, successBlock: () -> Unit, failBlock: (CallResult) -> Unit) {
        delegate.login(account, successBlock, failBlock)
    }

    override fun logout() {
        delegate.logout()
    }

    override fun isLoggedIn(): Boolean = delegate.isLoggedIn()

    override fun currentUserId(): String = delegate.currentUserId()

    override fun isInCall(): Boolean = delegate.isInCall()

    override fun isInWaiting(): Boolean = delegate.isInWaiting()

    override fun currentCalleeId(): String = delegate.currentCalleeId()

    override fun startCall(
        context: Context,
        request: CallRequest,
        rtcInfo: CallRtcInfo,
        successBlock: () -> Unit,
        failBlock: (CallResult) -> Unit,
        process: ((CallProcessResult) -> Unit)?
    ) {
        delegate.startCall(context, request, rtcInfo, successBlock, failBlock, process)
    }
}
