package com.alvotia.internal

/**
 * ListSupplierSource's name, read from the SDK's hidden strings once, through its lazy.
 */
internal object ListSupplierNameProvider : () -> String {
    override fun invoke(): String = LazyStrings.listSupplierName.value
}
