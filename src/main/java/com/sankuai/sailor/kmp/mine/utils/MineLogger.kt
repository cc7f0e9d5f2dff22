package com.sankuai.sailor.kmp.mine.utils

import com.sankuai.kmp.log.LogLevel
import com.sankuai.kmp.log.Logger
import com.sankuai.kmp.log.formatThrowable

/**
 * The mine page's log lines: one tag, the step's category ("UI", "Local", "Network" ...) in front
 * of the message; errors carry the throwable's message and stack.
 */
object MineLogger {
    private const val TAG = "MinePage"

    fun log(category: String, msg: String) {
        Logger.log(LogLevel.INFO, TAG, "[$category] $msg")
    }

    fun error(category: String, msg: String, throwable: Throwable?) {
        Logger.log(LogLevel.ERROR, TAG, "[$category] $msg " + (throwable?.formatThrowable() ?: ""))
    }
}
