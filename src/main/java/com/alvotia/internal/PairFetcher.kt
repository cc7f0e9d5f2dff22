package com.alvotia.internal

/**
 * Wraps only the pair's value; a thrown exception becomes a failure.
 */
internal class PairFetcher(private val source: PairSource) : Collector<NameValuePair> {
    override val name: String by lazy { LazyStrings.pairName.value }

    override fun collect(request: RequestContext2, k: ResponseHandler2) {
        k(runCatching { NamedResult(name, source.pair.value) })
    }
}
