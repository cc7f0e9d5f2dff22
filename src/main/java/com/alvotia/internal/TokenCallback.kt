/*
 * Passes successful token strings through unchanged and turns every failure into a TokenException
 * with a fixed message. RequestFailed errors get one message and all other causes another, so the
 * original exception is never forwarded.
 */
package com.alvotia.internal

import kotlin.Result

// Propagates token results to callers, mapping failures to TokenException
internal class TokenCallback(
    private val callback: (Result<String>) -> Unit
) : (Result<String>) -> Unit {

    override fun invoke(p1: Result<String>) {
        val callback = this.callback
        val e = p1.exceptionOrNull()
        if (e == null) {
            callback.invoke(Result.success(p1.getOrThrow()))
        } else if (e is SdkError.RequestFailed) {
            callback.invoke(Result.failure(AsyncTokenSource.TokenException(LazyStrings.requestFailedMessage.value)))
        } else {
            callback.invoke(Result.failure(AsyncTokenSource.TokenException(LazyStrings.genericErrorMessage.value)))
        }
    }
}
