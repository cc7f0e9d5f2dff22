package com.alvotia.internal

/**
 * DeferredInfoProvider's name, read from the SDK's hidden strings once, through its lazy.
 */
internal object FlagListNameSupplier : () -> String {
    override fun invoke(): String = LazyStrings.flagListName.value
}
