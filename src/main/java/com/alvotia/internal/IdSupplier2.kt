package com.alvotia.internal

/**
 * StringStateSource's name, read from the SDK's hidden strings once, through its lazy.
 */
internal object IdSupplier2 : () -> String {
    override fun invoke(): String = LazyStrings.stringStateName.value
}
