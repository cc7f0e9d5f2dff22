/*
 * Collects a list of timestamps by handing the load to the fetcher, wrapping the caller's handler
 * and this collector in a TimestampResultCallback. The collector's name comes lazily from
 * LazyStrings.
 */
package com.alvotia.internal

internal class TimestampListSource(
    private val source: TimestampFetcher,
) : Collector<List<Long>> {

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        source.load(TimestampResultCallback(callback, this))
    }

    override val name: String by lazy { TimestampKeyProvider() }

    private object TimestampKeyProvider : () -> String {
        override fun invoke(): String = LazyStrings.timestampsSourceName.value
    }
}
