package com.alvotia.internal

internal sealed class CollectorType(@JvmField val name: String) {
    object PrimaryCollector : CollectorType(LazyStrings.primaryCollectorName.value)
    object SecondaryCollector : CollectorType(LazyStrings.secondaryCollectorName.value)
    object TertiaryCollector : CollectorType(LazyStrings.tertiaryCollectorName.value)

    companion object {
        /**
         * Lazy so the list is built only after all three objects exist.
         */
        val values by lazy(CollectorTypeValues)
    }
}
