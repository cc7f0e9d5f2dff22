/*
 * Exception built with no message or cause; toString prints fixed null type and code next to them.
 */
package com.sankuai.kmp.net

class KNetworkException : Exception() {

    override fun toString(): String {
        return "${javaClass.simpleName}(" +
            "type=null, " +
            "message='${message}', " +
            "code=null, " +
            "cause=${cause}" +
            ")"
    }

}
