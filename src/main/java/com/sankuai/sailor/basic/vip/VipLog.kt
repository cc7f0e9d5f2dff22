/*
 * Logging helpers for VipKit that send every message under one tag through TunnelLogger. debug
 * forwards to info only in debug builds, and logError uses the throwable form when an exception is
 * given and the plain tagged form otherwise.
 */
package com.sankuai.sailor.basic.vip

import com.android.meituan.multiprocess.TunnelLogger
import com.sankuai.sailor.baseline.BaselineState

private const val TAG = "VipKit"

internal fun debug(msg: String) {
    if (BaselineState.build.isDebug()) info(msg)
}

internal fun info(msg: String) {
    TunnelLogger.logRawTagged(TAG, msg)
}

internal fun warnAlreadyInitialized() {
    logError("VipKit::init: already initialized, ignoring duplicate call", null)
}

internal fun logError(msg: String, exception: Throwable?) {
    if (exception != null) {
        TunnelLogger.logFormattedThrowable(TAG, msg, exception)
    } else {
        TunnelLogger.logFormattedWithTag(TAG, msg)
    }
}

internal fun logException(e: Exception?, msg: String) {
    TunnelLogger.logFormattedThrowable(TAG, msg, e)
}
