/*
 * Adapts the Result of a list fetch into the callback's Result of a NamedResult, keyed by the
 * request's name. A success wraps the list, which may be null, as ErrorInfo data. A failure that
 * is an Exception is still delivered as a success, carrying a text built from its causes; only
 * other throwables, such as Errors, reach the callback as failures.
 */
package com.alvotia.internal

import kotlin.Result

internal class ListFetchResultHandler(
    private val request: ConnectableSource,
    private val callback: (Result<Payload2<ErrorInfo>>) -> Unit,
) : (Result<List<*>?>) -> Unit {

    override fun invoke(result: Result<List<*>?>) {
        val data = result.getOrNull()
        val failure = result.exceptionOrNull()
        if (failure == null) {
            // The cast to List<Nothing>? only changes the static type; the elements are not
            // checked here.
            val wrapped = ErrorInfo(data = data as List<Nothing>?)
            callback(Result.success(NamedResult(key = request.name, data = wrapped)))
        } else if (failure is Exception) {
            val key = request.name
            // Describes at most five levels of the cause chain
            val errorDetails = @Suppress("TooGenericExceptionCaught") try {
                // The text starts at the cause, so the failure's own class and message are left
                // out, and a failure with no cause gives an empty string. Each line reads as class
                // name, colon, message, for example "java.io.IOException: timeout".
                var cause = failure.cause
                val sb = StringBuilder()
                var depth = 0
                while (cause != null && depth < 5) {
                    sb.append(cause.javaClass.name).append(": ").append(cause.message).append("\n")
                    cause = cause.cause
                    depth++
                }
                sb.toString()
            } catch (_: Throwable) {
                null
            }
            val wrapped = ErrorInfo(error = errorDetails)
            callback(Result.success(NamedResult(key = key, data = wrapped)))
        } else {
            callback(Result.failure(failure))
        }
    }
}
