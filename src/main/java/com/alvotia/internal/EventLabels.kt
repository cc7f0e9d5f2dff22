package com.alvotia.internal

/**
 * The label of the SDK's version record (VersionedFetcher).
 */
internal object EventLabels {
    fun current(): String =
        throw IllegalStateException("EventLabels.current: no file shows the version record's label")
}
