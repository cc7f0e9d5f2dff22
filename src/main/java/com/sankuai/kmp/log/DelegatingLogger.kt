/*
 * Forwards every log call to the adapter fetched from LoggerBridge once, when the object first
 * initializes; debug and error just route through d and e.
 */
package com.sankuai.kmp.log

internal object DelegatingLogger : Logger2 {
    /**
     * Held in a val, so the adapter fetched at first use is kept for the object's lifetime.
     */
    private val delegate = LoggerBridge.instance.getAdapter()

    @JvmStatic
    fun getInstance(): DelegatingLogger = this

    fun debug(tag: String, msg: String) {
        d(tag, msg)
    }

    fun error(tag: String, msg: String, e: Throwable?) {
        e(tag, msg, e)
    }

    override fun d(tag: String, msg: String) {
        delegate.d(tag, msg)
    }

    override fun e(tag: String, msg: String, e: Throwable?) {
        delegate.e(tag, msg, e)
    }

    override fun w(tag: String, msg: String, e: Throwable?) {
        delegate.w(tag, msg, e)
    }
}
