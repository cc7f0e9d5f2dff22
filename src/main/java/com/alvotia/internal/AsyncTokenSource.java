/*
 * Declares a token source with two ways to get a token: fetchToken returns it synchronously and
 * throws TokenException on failure, while requestToken delivers it asynchronously as a Kotlin
 * Result to a callback.
 */
package com.alvotia.internal;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AsyncTokenSource<T> {
    String fetchToken() throws TokenException;

    void requestToken(Function1<? super Result<? extends T>, Unit> callback);

    final class TokenException extends Exception {
        public TokenException(String message) {
            super(message);
        }
    }
}
