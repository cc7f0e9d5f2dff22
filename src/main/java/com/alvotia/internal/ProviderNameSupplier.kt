/*
 * A () -> String, so it can serve directly as a lazy initializer.
 */
package com.alvotia.internal

object ProviderNameSupplier: () -> String {
    override fun invoke(): String = LazyStrings.providerName.value
}
