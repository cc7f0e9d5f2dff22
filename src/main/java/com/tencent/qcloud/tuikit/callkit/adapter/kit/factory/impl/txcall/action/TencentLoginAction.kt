/*
 * Wraps TUILogin in a process-wide singleton that logs one account into the Tencent call SDK,
 * retries failed attempts and reports the outcome through callbacks held in shared fields. login
 * checks the account, then either succeeds at once when that user is already logged in or starts
 * realLogin. realLogin's TUICallback fills the runtime user state, loads the profile, registers
 * push and fires the pending callback. Each login and logout bumps loginGeneration, and every
 * async callback compares the generation it captured so that results of superseded requests are
 * dropped.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit.factory.impl.txcall.action

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener
import com.tencent.qcloud.tuikit.callkit.adapter.api.AppCallAccount
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult
import com.tencent.qcloud.tuikit.callkit.adapter.kit.CallAdapterLogger
import com.tencent.qcloud.tuikit.callkit.adapter.kit.CallAdapterMonitor
import com.tencent.qcloud.tuikit.callkit.adapter.kit.IMCallAdapterRuntime
import com.tencent.qcloud.tuikit.callkit.adapter.kit.factory.BaseAction
import com.tencent.qcloud.tuikit.callkit.adapter.push.TencentRegisterPush
import com.tencent.qcloud.tuikit.callkit.manager.CallManager
import java.util.concurrent.atomic.AtomicLong

/**
 * The private constructor forces all access through getInstance, so the listener added in init is
 * registered once per process.
 */
class TencentLoginAction private constructor() : BaseAction() {

    companion object {
        /**
         * Three retries after the first attempt means at most four TUILogin.login calls per
         * request, each retry 200 ms after the previous failure.
         */
        private const val MAX_LOGIN_RETRY_COUNT = 3
        private const val LOGIN_RETRY_DELAY_MS = 200L

        @Volatile
        private var instance: TencentLoginAction? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second null check inside synchronized stops two threads from each building one.
         */
        fun getInstance(): TencentLoginAction {
            return instance ?: synchronized(this) {
                instance ?: TencentLoginAction().also {
                    instance = it
                }
            }
        }
    }

    /**
     * Retries are posted here, and logout removes every message on it, which cancels a retry that
     * is still waiting.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Newest account passed to login, including one that arrived while an attempt was already
     * running.
     */
    private var lastAccount: AppCallAccount? = null
    /**
     * Callbacks of the newest request; a running attempt fires whichever pair is stored when its
     * result arrives, then clears both.
     */
    private var pendingSuccessCallback: (() -> Unit)? = null
    private var pendingFailCallback: ((CallResult) -> Unit)? = null
    /**
     * Set while a TUILogin.login attempt awaits its result; it is false during the delay before a
     * retry.
     */
    private var isLoggingIn = false
    private var loginRetryCount = 0

    // Bumped on every login/logout; results from an older generation are ignored
    private val loginGeneration = AtomicLong(0)

    /**
     * Registered in init and never removed in this class, so kick-off and signature-expiry events
     * reach the configured lifecycle listener for the life of the process.
     */
    private val loginListener = object : TUILoginListener() {
        override fun onKickedOffline() {
            CallAdapterLogger.info("onKickedOffline")
            IMCallAdapterRuntime.adapterConfig?.accountLifecycleListener?.onKickedOffline()
        }

        override fun onUserSigExpired() {
            CallAdapterLogger.info("onUserSigExpired")
            IMCallAdapterRuntime.adapterConfig?.accountLifecycleListener?.onUserSigExpired()
        }
    }

    init {
        TUILogin.addLoginListener(loginListener)
    }

    fun login(
        account: AppCallAccount,
        successCallback: () -> Unit,
        failCallback: (CallResult) -> Unit
    ) {
        // A blank id or signature fails at once with code 1, leaving the generation and the stored
        // callbacks untouched.
        if (account.trtcUserId.isBlank() || account.trtcUserSig.isBlank()) {
            failCallback(
                CallResult(
                    1,
                    "端内语音账号数据无效"
                )
            )
            return
        }
        // A request made during a running attempt starts no new login: it only swaps in its
        // callbacks, which then get the result of the attempt already running for the earlier
        // account.
        if (isLoggingIn) {
            lastAccount = account
            pendingSuccessCallback = successCallback
            pendingFailCallback = failCallback
            CallAdapterLogger.info("login is in progress, callback replaced by latest request")
            return
        }

        // Bumping here makes any late result from an earlier login or logout stale.
        val generation = loginGeneration.incrementAndGet()
        IMCallAdapterRuntime.currentUserType = account.userType
        lastAccount = account
        pendingSuccessCallback = successCallback
        pendingFailCallback = failCallback

        // When the same user is already logged in, only the runtime id and name are refreshed and
        // success fires at once, with no TUILogin call, profile load or push registration.
        if (TUILogin.isUserLogined() && currentUserId == account.trtcUserId) {
            IMCallAdapterRuntime.userId = account.trtcUserId
            IMCallAdapterRuntime.userName = account.displayName.orEmpty()
            CallAdapterLogger.info(
                "login skipped, account already logged in, userId=" + account.trtcUserId +
                        ", userType=" + account.userType.name
            )
            successCallback()
            clearCallbacks()
            return
        }

        // Reset before the first attempt so this request gets all three retries.
        loginRetryCount = 0
        val applicationContext = IMCallAdapterRuntime.adapterConfig?.applicationContext
        // Without an application context TUILogin cannot be called; the request fails with code 1
        // and its callbacks are dropped.
        if (applicationContext == null) {
            failCallback(
                CallResult(
                    1,
                    "端内语音尚未初始化"
                )
            )
            clearCallbacks()
            return
        }
        realLogin(applicationContext, account, generation)
    }

    fun isLoggedIn(): Boolean {
        return TUILogin.isUserLogined()
    }

    /**
     * Invalidates any running login before calling TUILogin.logout: the bump makes its callbacks
     * stale, clearing the handler cancels a queued retry, and pending callbacks are dropped
     * uncalled. onSuccess and onLogout fire only if no login or logout started after this one.
     */
    fun logout(onSuccess: () -> Unit = {}) {
        val generation = loginGeneration.incrementAndGet()
        mainHandler.removeCallbacksAndMessages(null)
        lastAccount = null
        clearLoginState()
        clearCallbacks()
        TUILogin.logout(object : TUICallback() {
            override fun onSuccess() {
                if (!isCurrentGeneration(generation)) {
                    CallAdapterLogger.info("ignore stale logout success, generation=$generation")
                    return
                }
                CallAdapterLogger.info("logout success")
                IMCallAdapterRuntime.clearAccountState()
                onSuccess()
                IMCallAdapterRuntime.adapterConfig?.accountLifecycleListener?.onLogout()
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                if (!isCurrentGeneration(generation)) {
                    CallAdapterLogger.info("ignore stale logout failure, generation=" + generation + ", code=" + errorCode)
                    return
                }
                CallAdapterLogger.error("logout failed, code=" + errorCode + ", message=" + errorMessage)
            }
        })
    }

    /**
     * Resets local state without logging out or bumping the generation, so an attempt already in
     * flight still completes, but finds no callbacks to invoke.
     */
    fun release() {
        lastAccount = null
        clearLoginState()
        clearCallbacks()
    }

    /**
     * Runs one attempt and is also the body of each delayed retry, which must recheck the
     * generation because a logout or newer login may have come during the wait.
     */
    private fun realLogin(
        context: Context,
        account: AppCallAccount,
        generation: Long
    ) {
        if (!isCurrentGeneration(generation)) {
            CallAdapterLogger.info(
                "skip stale login request, userId=" + account.trtcUserId + ", generation=" + generation
            )
            return
        }
        isLoggingIn = true
        // Taken per attempt, so the reported duration covers only this try.
        val startTime = System.currentTimeMillis()
        CallAdapterMonitor.reportAudioLoginStart(account.trtcUserId)
        CallAdapterLogger.info(
            "login start, userId=" + account.trtcUserId +
                    ", userType=" + account.userType.name +
                    ", retry=" + loginRetryCount
        )
        try {
            TUILogin.login(
                context,
                IMCallAdapterRuntime.getSdkAppId(),
                account.trtcUserId,
                account.trtcUserSig,
                object : TUICallback() {
                    override fun onSuccess() {
                        if (!isCurrentGeneration(generation)) {
                            CallAdapterLogger.info(
                                "ignore stale login success, userId=" + account.trtcUserId + ", generation=" + generation
                            )
                            return
                        }
                        // Retry state is reset before the pending callback fires; the profile load
                        // below finishes asynchronously, usually after that callback.
                        loginRetryCount = 0
                        isLoggingIn = false
                        IMCallAdapterRuntime.userId = account.trtcUserId
                        IMCallAdapterRuntime.userName = account.displayName.orEmpty()
                        loadTencentUserProfile(account, generation)
                        IMCallAdapterRuntime.cleanExpiredFailureRecords()
                        TencentRegisterPush().registerTenPush(context)
                        CallAdapterMonitor.reportAudioLoginEnd(
                            account.trtcUserId,
                            System.currentTimeMillis() - startTime,
                            "0"
                        )
                        CallAdapterLogger.info(
                            "login success, userId=" + account.trtcUserId +
                                    ", userType=" + account.userType.name
                        )
                        pendingSuccessCallback?.invoke()
                        clearCallbacks()
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        if (!isCurrentGeneration(generation)) {
                            CallAdapterLogger.info(
                                "ignore stale login failure, userId=" + account.trtcUserId +
                                        ", generation=" + generation + ", code=" + errorCode
                            )
                            return
                        }
                        isLoggingIn = false
                        CallAdapterMonitor.reportAudioLoginEnd(
                            account.trtcUserId,
                            System.currentTimeMillis() - startTime,
                            errorCode.toString()
                        )
                        // Example: the first failure sees a count of 0, raises it to 1 and posts a
                        // retry; the failure seen at count 3 falls through to the final failure
                        // with code 2. The pending callbacks stay stored across retries.
                        if (loginRetryCount < MAX_LOGIN_RETRY_COUNT) {
                            loginRetryCount++
                            CallAdapterLogger.info(
                                "login failed, retry=" + loginRetryCount + ", code=" + errorCode
                            )
                            mainHandler.postDelayed(
                                { realLogin(context, account, generation) },
                                LOGIN_RETRY_DELAY_MS
                            )
                            return
                        }
                        CallAdapterLogger.error(
                            "login failed after retries, code=" + errorCode + ", message=" + errorMessage
                        )
                        pendingFailCallback?.invoke(
                            CallResult(
                                2,
                                "腾讯云登录失败: $errorMessage"
                            )
                        )
                        clearLoginState()
                        clearCallbacks()
                    }
                }
            )
        } catch (e: Throwable) {
            // A synchronous throw from TUILogin.login fails with code 2 at once, without retrying,
            // and leaves loginRetryCount unchanged.
            if (!isCurrentGeneration(generation)) {
                CallAdapterLogger.info(
                    "ignore stale login exception, userId=" + account.trtcUserId + ", generation=" + generation
                )
                return
            }
            isLoggingIn = false
            CallAdapterLogger.error("login exception: ${e.message}", e)
            pendingFailCallback?.invoke(
                CallResult(
                    2,
                    "腾讯云登录异常"
                )
            )
            clearCallbacks()
        }
    }

    /**
     * Reads the user's own profile only for its avatar URL; the name still comes from the account,
     * and a stale generation discards the result.
     */
    private fun loadTencentUserProfile(account: AppCallAccount, generation: Long) {
        V2TIMManager.getInstance().getUsersInfo(
            listOf(account.trtcUserId),
            object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                override fun onSuccess(userFullInfoList: List<V2TIMUserFullInfo>?) {
                    if (!isCurrentGeneration(generation)) {
                        CallAdapterLogger.info(
                            "ignore stale user profile, userId=" + account.trtcUserId +
                                    ", generation=" + generation
                        )
                        return
                    }
                    // An empty or null list yields an empty avatar string instead of failing.
                    IMCallAdapterRuntime.userAvatar = userFullInfoList?.firstOrNull()?.faceUrl.orEmpty()
                    IMCallAdapterRuntime.userName = account.displayName.orEmpty()
                    // Passes the account display name, an empty string and null, so the avatar
                    // just loaded is not handed to setSelfInfo here.
                    CallManager.getInstance().setSelfInfo(
                        account.displayName.orEmpty(),
                        "",
                        null
                    )
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    if (!isCurrentGeneration(generation)) {
                        return
                    }
                    CallAdapterLogger.error(
                        "loadTencentUserProfile failed, code=" + errorCode + ", message=" + errorMessage
                    )
                }
            }
        )
    }

    /**
     * Called after every outcome so a callback pair fires at most once.
     */
    private fun clearCallbacks() {
        pendingSuccessCallback = null
        pendingFailCallback = null
    }

    /**
     * Leaves the generation alone; only login and logout move it.
     */
    private fun clearLoginState() {
        isLoggingIn = false
        loginRetryCount = 0
    }

    /**
     * True only when no login or logout has started since the captured value was taken.
     */
    private fun isCurrentGeneration(generation: Long): Boolean {
        return generation == loginGeneration.get()
    }
}
