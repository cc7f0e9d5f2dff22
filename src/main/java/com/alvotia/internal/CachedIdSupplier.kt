package com.alvotia.internal

/**
 * DhcpInfoProvider's name, read from the SDK's hidden strings once, through its lazy.
 */
internal object CachedIdSupplier : () -> String {
    override fun invoke(): String = LazyStrings.dhcpInfoName.value
}
