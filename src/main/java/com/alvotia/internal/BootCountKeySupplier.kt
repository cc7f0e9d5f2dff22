/*
 * Supplies the boot-count collector's name from a shared lazy string.
 */
package com.alvotia.internal

internal object BootCountKeySupplier : () -> String {
    override fun invoke(): String = LazyStrings.bootCountCollectorKey.value
}
