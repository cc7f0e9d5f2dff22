/*
 * Holds the three levels that Logger.log maps onto its sink; d and i log at DEBUG and INFO.
 */
package com.sankuai.kmp.log

enum class LogLevel {
    DEBUG,
    INFO,
    ERROR;

    companion object {
        fun d(tag: String, msg: String) {
            Logger.log(DEBUG, tag, msg)
        }

        fun i(tag: String, msg: String) {
            Logger.log(INFO, tag, msg)
        }
    }
}
