package com.alvotia.internal

/**
 * One of the SDK's collectors: it reads one value under its name and answers the handler once
 * with a Result, the value or one of CollectionException's failures.
 */
interface Collector<T> {
    val name: String

    fun collect(request: RequestContext2, handler: ResponseHandler2)
}
