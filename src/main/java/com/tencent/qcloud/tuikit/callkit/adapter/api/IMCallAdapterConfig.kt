/*
 * Lists what the host app supplies: app credentials, push and timeout values, retry cache lifetime
 * in hours, logging and lifecycle hooks, and the application context.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import android.content.Context
import androidx.annotation.Keep

/**
 * Five members have defaults of null or false, so an implementer overrides them only when it has a
 * value.
 */
@Keep
interface IMCallAdapterConfig {
    val sdkAppId: Int

    val sdkSecretKey: String

    val pushBusinessId: Int

    val defaultTimeoutSeconds: Int

    val retryCacheExpiredHours: Int

    val clientProfile: CallClientProfile

    val downgradeReasonWhitelist: List<Int>

    val loggerDelegate: CallLoggerDelegate

    val monitorDelegate: CallMonitorDelegate?
        get() = null

    val applicationContext: Context

    val accountLifecycleListener: AccountLifecycleListener

    val pushToken: String?
        get() = null

    val legacyCallerDisplayNameProvider: LegacyCallerDisplayNameProvider?
        get() = null

    /**
     * An implementation that does not override this always reports false.
     */
    val isAppForeground: Boolean
        get() = false

    val incomingCallDisplayPageUiProvider: IncomingCallDisplayPageUiProvider?
        get() = null
}
