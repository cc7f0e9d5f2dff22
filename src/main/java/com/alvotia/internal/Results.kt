package com.alvotia.internal

/**
 * Java's way into kotlin.Result. A raw result is what the SDK's Java builds: the value, or the
 * failure that ResultKt.createFailure makes. Result keeps that raw value as it is, so [box] gives
 * the Result object a (Result<T>) -> Unit callback takes, and [isFailure] tells a failure apart.
 */
object Results {
    @JvmStatic
    fun box(raw: Any?): Any = Result.success(raw)

    @JvmStatic
    fun isFailure(raw: Any?): Boolean = Result.success(raw).isFailure
}
