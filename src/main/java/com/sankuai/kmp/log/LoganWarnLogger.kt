/*
 * Discards debug messages and sends errors and warnings alike to Logan as w entries of type 3,
 * followed by the formatted throwable.
 */
package com.sankuai.kmp.log

import com.dianping.networklog.Logan

internal object LoganWarnLogger: Logger2 {

    override fun d(tag: String, msg: String) {
      // do nothing
    }

    override fun e(tag: String, msg: String, e: Throwable?) {
        // Errors are not kept apart from warnings here.
        Logan.w("$msg, ${e?.formatThrowable()}", 3, tag)
    }

    override fun w(tag: String, msg: String, e: Throwable?) {
        Logan.w("$msg, ${e?.formatThrowable()}", 3, tag)
    }
}
