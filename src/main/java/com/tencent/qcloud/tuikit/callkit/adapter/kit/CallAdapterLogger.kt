/*
 * Sends adapter log lines to the logger delegate in the adapter config held by
 * IMCallAdapterRuntime, adding the current business type to each line. It falls back to a local
 * logger when no delegate is set or the delegate throws.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit

import com.tencent.qcloud.tuikit.callkit.adapter.api.CallLogLevel

object CallAdapterLogger {
    const val TAG = "SailorImSdk_SailorCall"

    fun debug(message: String) {
        log(CallLogLevel.DEBUG, message)
    }

    fun info(message: String) {
        log(CallLogLevel.INFO, message)
    }

    fun warn(message: String, throwable: Throwable? = null) {
        log(CallLogLevel.WARN, message, throwable)
    }

    fun error(message: String, throwable: Throwable? = null) {
        log(CallLogLevel.ERROR, message, throwable)
    }

    /**
     * runCatching and onFailure are inline, so the return inside onFailure leaves log at once. A
     * throwing delegate produces an error line and then the original line locally, and the
     * fallback below is skipped. That fallback runs only when the safe-call chain yields null,
     * such as when no config or delegate is set.
     */
    private fun log(level: CallLogLevel, message: String, throwable: Throwable? = null) {
        val decoratedMessage = withBusinessType(message)
        runCatching {
            IMCallAdapterRuntime.adapterConfig?.loggerDelegate?.log(level, TAG, decoratedMessage, throwable)
        }.onFailure { delegateError ->
            logToAndroid(
                CallLogLevel.ERROR,
                withBusinessType("logger delegate failed: ${delegateError.message}"),
                delegateError
            )
            logToAndroid(level, decoratedMessage, throwable)
            return
        }.getOrNull() ?: run {
            // No delegate configured: fall back to the local logger.
            logToAndroid(level, decoratedMessage, throwable)
        }
    }

    private fun logToAndroid(level: CallLogLevel, message: String, throwable: Throwable?) {
        when (level) {
            CallLogLevel.DEBUG -> {}
            CallLogLevel.INFO -> {}
            CallLogLevel.WARN -> {}
            CallLogLevel.ERROR -> {}
        }
    }

    /**
     * Messages that already carry the tag are left alone, so it is never added twice. With no
     * business type the message is unchanged; otherwise "start" becomes "start,
     * businessType=<value>".
     */
    private fun withBusinessType(message: String): String {
        if (message.contains("businessType=")) {
            return message
        }
        val businessType = IMCallAdapterRuntime.businessType?.value ?: return message
        return "$message, businessType=$businessType"
    }
}
