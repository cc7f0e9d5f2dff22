/*
 * Renders a throwable as its message (empty when null), a newline, then its stack trace.
 */
package com.sankuai.kmp.log

public fun Throwable.formatThrowable(): String{
    return (message ?: "")+"\n"+stackTraceToString()
}
