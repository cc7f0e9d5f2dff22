package com.alvotia.internal

/**
 * Presenter's name, read from the SDK's hidden strings once, through its lazy.
 */
internal object IdSupplier : () -> String {
    override fun invoke(): String = LazyStrings.collectedValueName.value
}
