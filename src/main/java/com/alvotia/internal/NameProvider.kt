package com.alvotia.internal

/**
 * DataProvider's name, read from the SDK's hidden strings once, through its lazy.
 */
internal object NameProvider : () -> String {
    override fun invoke(): String = LazyStrings.linkPropertiesName.value
}
