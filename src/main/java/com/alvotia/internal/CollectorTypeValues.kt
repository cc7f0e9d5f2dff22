package com.alvotia.internal

internal object CollectorTypeValues : () -> List<CollectorType> {
    override fun invoke(): List<CollectorType> {
        // This order is the order of CollectorType.values.
        return listOf(CollectorType.PrimaryCollector, CollectorType.SecondaryCollector, CollectorType.TertiaryCollector)
    }
}
