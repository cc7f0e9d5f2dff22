/*
 * Supplies the default value string held by the LazyStrings holder.
 */
package com.alvotia.internal

internal object DefaultValueSupplier : () -> String {
    override fun invoke(): String = LazyStrings.defaultValue.value
}
