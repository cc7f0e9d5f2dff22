/*
 * Runs the key attestor and reports its token to the callback as a named attestation result. An
 * Exception thrown during attestation is not passed on as a failure: it becomes a successful
 * result whose error field describes that exception's causes. Other Throwables, such as Errors,
 * are delivered as failed Results.
 */
package com.alvotia.internal

import kotlin.Result

// Collects the attestor's token, reporting exceptions as an error entry
internal class ExceptionResultProvider(
    private val api: KeyAttestor
) : Collector<AttestationResult> {
    private val lazyErrorTag = lazy(ErrorStringSupplier)

    override val name: String
        get() = lazyErrorTag.value

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        try {
            val bearerToken = api.attest()
            val result = AttestationResult(bearerToken)
            val errorRequest = NamedResult(name, result)
            callback.invoke(Result.success(errorRequest))
        } catch (t1: Throwable) {
            // Anything the callback throws while reporting the error is swallowed, so collect does
            // not rethrow from this branch.
            try {
                if (t1 is Exception) {
                    callback.invoke(Result.success(buildErrorResult(t1)))
                } else {
                    callback.invoke(Result.failure(t1))
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    // Describes up to five levels of the exception's cause chain
    private fun buildErrorResult(throwable: Throwable): Payload2<AttestationResult> {
        val errorKey = name
        val errorPayload = try {
            buildString {
                // The walk starts at the cause, not the exception itself, so an exception with no
                // cause gives an empty string; a three-deep chain gives three lines.
                var cause = throwable.cause
                var depth = 0
                while (cause != null && depth < 5) {
                    append(cause.javaClass.name)
                    append(": ").append(cause.message)
                    append("\n")
                    cause = cause.cause
                    depth++
                }
            }
        } catch (ignore: Throwable) {
            null
        }
        val error = AttestationResult(error = errorPayload)
        val failureResult = NamedResult(errorKey, error)
        return failureResult
    }
}
