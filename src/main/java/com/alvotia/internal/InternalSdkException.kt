/*
 * SDK-internal exception with a fixed message, whose equality and hash depend only on the wrapped
 * cause.
 */
package com.alvotia.internal

/**
 * Indicates an internal error with this SDK.
 */
class InternalSdkException(override val cause: Throwable? = null) : Exception() {

    override val message: String = "Reason: SDK Internal error"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is InternalSdkException) return false

        // Two instances with equal causes, or both with no cause, compare equal.
        if (cause != other.cause) return false

        return true
    }

    override fun hashCode(): Int {
        return cause?.hashCode() ?: 0
    }
}
