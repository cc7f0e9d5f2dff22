package com.alvotia.internal

/**
 * Always returns StringPool.collectorName, whatever the call site.
 */
internal object StringSupplier : () -> String {
    override fun invoke(): String {
        return StringPool.collectorName
    }
}
