/*
 * Gives request tokens to callers, either through callbacks or synchronously from the stored
 * token.
 */
package com.alvotia.internal

import kotlin.Result

internal object TokenProvider : AsyncTokenSource {

    // Uses the stored token when available, otherwise asks the token fetcher for one
    fun fetchToken(callback: (Result<String>) -> Unit) {
        val tokenCallback = TokenCallback(callback)
        // This failure still goes through TokenCallback, so the caller receives a TokenException
        // instead of the NotInitialized error itself.
        if (SdkState.current() != InitState.Initialized) {
            tokenCallback.invoke(Result.failure(SdkError.NotInitialized("Acme SDK not initialized.")))
        } else {
            val token = TokenStore.currentToken()
            if (token != null) {
                tokenCallback.invoke(Result.success(token))
            } else {
                ServiceRegistry.instance().tokenFetcher().fetch(TokenCallbackAdapter(tokenCallback))
            }
        }
    }

    override fun requestToken(callback: (Result<String>) -> Unit) {
        // Always starts a new TokenRequest tagged as coming from the async API, whereas fetchToken
        // reuses a stored token first.
        TokenRequest(TokenRequestSource.AsyncApi, true).start { result -> callback(result) }
    }

    @Throws(AsyncTokenSource.TokenException::class)
    override fun fetchToken(): String {
        val token = TokenStore.currentToken()
        return token ?: throw AsyncTokenSource.TokenException("Request Token not available.")
    }
}
