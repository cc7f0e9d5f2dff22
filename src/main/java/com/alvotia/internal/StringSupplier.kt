package com.alvotia.internal

/**
 * Always returns LazyStrings.collectorName.value, whatever the call site.
 */
internal object StringSupplier : () -> String {
    override fun invoke(): String {
        return LazyStrings.collectorName.value
    }
}
