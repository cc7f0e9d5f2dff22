/*
 * Function object returning the lazily held default name on every call.
 */
package com.alvotia.internal

internal object DefaultNameSupplier : () -> String {
    override fun invoke(): String = LazyStrings.defaultName.value
}
