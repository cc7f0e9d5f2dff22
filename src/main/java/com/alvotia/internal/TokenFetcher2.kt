package com.alvotia.internal

/**
 * Fetches token
 */
internal class TokenFetcher2(private val client: DisplaySource) : Collector<String> {
    private val lazyToken by lazy(LazyTokenInitializer)
    override val name: String
        get() = lazyToken
    /**
     * Any failure while reading the token is caught and passed to the callback as a failed Result,
     * so fetch does not throw.
     */
    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        val result = runCatching {
            val token = client.readToken()
            // Comes from LazyTokenInitializer, a fixed name, not an earlier token.
            val oldToken = name
            ConsumerAdapter(TokenHolder(
                token = token
            )).let { tokenInterceptor ->
                CachedResult(
                    name = oldToken,
                    future = token,
                    callback = tokenInterceptor
                )
            }
        }
        callback(result)
    }
}
