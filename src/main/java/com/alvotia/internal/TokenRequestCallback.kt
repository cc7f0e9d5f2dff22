package com.alvotia.internal

internal class TokenRequestCallback(
    private val callback: TokenCallback,
) : (Result<CachedValue?>) -> Unit {

    override fun invoke(result: Result<CachedValue?>) {
        result.fold(
            onSuccess = { tokenCache ->
                if (tokenCache != null) {
                    // The cache is stored before the fetch, so it stays set even when the fetch
                    // fails
                    TokenStore.currentToken.set(tokenCache)

                    var requestFailure: ParsedResponse? = null

                    // Any throwable from fetch leaves requestFailure null, and the caller gets the
                    // generic failure
                    try {
                        requestFailure = ServiceLocator.instance.tokenApi.fetch(tokenCache)
                    } catch (throwable: Throwable) {

                    }

                    if (requestFailure != null) {
                        callback(
                            with(TokenStore.extractToken(requestFailure)) {
                                this?.let {
                                    Result.success(this)
                                } ?: Result.failure(
                                    TokenException.Failure("Request token not available.")
                                )
                            }
                        )
                    } else {
                        callback(
                            Result.failure(
                                TokenException.Failure("Request token not available.")
                            )
                        )
                    }

                    // History is written only when fetch returned a response, and only after the
                    // callback has run
                    if (requestFailure != null) {
                        val status = requestFailure.status
                        val code = requestFailure.code

                        // Holding the TokenHistory lock keeps the read-append-write of statuses
                        // and codes from interleaving with others that take the same lock
                        synchronized(TokenHistory) {
                            KeyValueStore.put(
                                TokenHistory.KEY, EventPayload(
                                    (KeyValueStore.get(
                                        TokenHistoryStore,
                                        TokenHistory.KEY
                                    ) ?: EventPayload()
                                            ).statuses.toMutableList().apply {
                                    add(status)
                                },
                                    (KeyValueStore.get(
                                        TokenHistoryStore,
                                        TokenHistory.KEY
                                    ) ?: EventPayload()
                                            ).codes.toMutableList().apply {
                                    // A null code is skipped, so codes can end up shorter than
                                    // statuses
                                    code?.let(::add)
                                }), VhJsonMapper.instance
                            )
                        }
                    }
                } else {
                    // A null cache fails without any fetch or history write
                    callback(
                        Result.failure(
                            TokenException.Failure("Request token not available.")
                        )
                    )
                }
            },
            onFailure = { throwable ->
                val exception = when (throwable) {
                    is CollectionException.CollectionDisabledException -> {
                        // Disabled collection gets its own exception. Every other error becomes a
                        // generic Failure
                        TokenException.Disabled()
                    }

                    else -> {
                        TokenException.Failure("Failed to generate request token.")
                    }
                }

                callback(
                    Result.failure(
                        exception
                    )
                )
            }
        )
    }
}
