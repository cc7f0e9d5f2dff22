package com.alvotia.internal

/**
 * The SDK's own failures, as TokenProvider raises them and TokenCallback maps them.
 */
internal sealed class SdkError(message: String) : Exception(message) {
    /** The SDK was asked for a token before it was initialized. */
    class NotInitialized(message: String) : SdkError(message)

    /** A token request failed. */
    class RequestFailed(message: String) : SdkError(message)
}
