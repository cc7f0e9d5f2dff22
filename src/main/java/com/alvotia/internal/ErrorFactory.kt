package com.alvotia.internal

/**
 * The failures that a collector or component hands its callback instead of a value. Each names
 * the collector, component or storage key it comes from.
 */
sealed class ErrorFactory(val source: String, reason: String) : Exception("$source: $reason") {
    class NoNewDataException(source: String) : ErrorFactory(source, "no new data")
    class CollectionDisabledException(source: String) : ErrorFactory(source, "collection disabled")
    class CollectionTimeoutException(source: String) : ErrorFactory(source, "collection timed out")
    class ProducerBusyException(source: String) : ErrorFactory(source, "producer busy")
    class ComponentDisabledException(source: String) : ErrorFactory(source, "component disabled")
    class MissingPermissionException(source: String) : ErrorFactory(source, "permission missing")
    class UnavailableException(source: String) : ErrorFactory(source, "unavailable")
    class ErrorObtainingException(source: String) : ErrorFactory(source, "error obtaining a value")
    class SdkStoppedException(source: String) : ErrorFactory(source, "sdk stopped")
}
