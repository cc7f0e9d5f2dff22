/*
 * Contract for passing a tagged log message, with an optional throwable, to an implementation.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

interface CallLoggerDelegate {
    fun log(level: CallLogLevel, tag: String, message: String, throwable: Throwable?)
}
