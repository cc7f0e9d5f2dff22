/*
 * Defines the two provider kinds, each carrying a string value from LazyStrings. It also keeps a
 * private list of both, built on first use in primary, secondary order.
 */
package com.alvotia.internal

internal sealed class ProviderKind(val value: String) {
    object PrimaryProviderKind : ProviderKind(LazyStrings.primaryProviderKindName.value)
    object SecondaryProviderKind : ProviderKind(LazyStrings.secondaryProviderKindName.value)

    companion object {
        private val all: List<ProviderKind> by lazy { ProviderKindList() }
    }

    object ProviderKindList : () -> List<ProviderKind> {
        override fun invoke(): List<ProviderKind> {
            return listOf(PrimaryProviderKind, SecondaryProviderKind)
        }
    }
}
