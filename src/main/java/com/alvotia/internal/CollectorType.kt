package com.alvotia.internal

internal sealed class CollectorType(val zip: String) {
    object PrimaryCollector : CollectorType(primaryCollectorName)
    object SecondaryCollector : CollectorType(secondaryCollectorName)
    object TertiaryCollector : CollectorType(tertiaryCollectorName)

    companion object {
        /**
         * Lazy so the list is built only after all three objects exist.
         */
        val values by lazy(CollectorTypeValues)
    }
}
