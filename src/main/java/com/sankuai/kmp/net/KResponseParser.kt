package com.sankuai.kmp.net

/**
 * Turns the text of a response body into the type the caller asked for.
 */
fun interface KResponseParser<T> {
    fun parse(body: String): T
}
