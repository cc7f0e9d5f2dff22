/*
 * Drops debug output and writes both warnings and errors to Logan through the same w call with
 * type 3, appending any formatted throwable.
 */
package com.sankuai.kmp.log

import com.dianping.networklog.Logan

internal object LoganCheckedLogger: Logger2 {

    override fun d(tag: String, msg: String) {
      // do nothing
    }

    override fun e(tag: String, msg: String, e: Throwable?) {
        // With a null throwable, the text ends in ", null".
        Logan.w("$msg, ${e?.formatThrowable()}", 3, tag)
    }

    override fun w(tag: String, msg: String, e: Throwable?) {
        Logan.w("$msg, ${e?.formatThrowable()}", 3, tag)
    }
}
