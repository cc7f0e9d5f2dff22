package com.sankuai.kmp.log

object Logger {

    /**
     * The injected LoggerBridge adapter, read on every call; Logan until one is injected.
     */
    private val sink: Logger2
        get() = LoggerBridge.instance.adapter ?: LoganCheckedLogger

    val instance: Logger
        get() = this

    fun d(tag: String, msg: String) {
        log(LogLevel.DEBUG, tag, msg)
    }

    fun debug(tag: String, msg: String) {
        d(tag, msg)
    }

    /**
     * Logs at error level with no throwable.
     */
    fun errorQuiet(tag: String, msg: String) {
        log(LogLevel.ERROR, tag, msg)
    }

    fun i(tag: String, msg: String) {
        log(LogLevel.INFO, tag, msg)
    }

    /**
     * Logger2 has no info level, so INFO goes out as a warning without a throwable.
     */
    fun log(level: LogLevel, tag: String, msg: String) {
        when (level) {
            LogLevel.DEBUG -> sink.d(tag, msg)
            LogLevel.INFO -> sink.w(tag, msg, null)
            LogLevel.ERROR -> sink.e(tag, msg, null)
        }
    }
}

fun Logger.logError(tag: String, msg: String) {
    log(LogLevel.ERROR, tag, msg)
}
