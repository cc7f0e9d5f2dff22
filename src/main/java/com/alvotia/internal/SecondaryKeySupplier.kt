/*
 * Reads LazyStrings.secondaryKey on each call, shaped as a () -> String so that it can be passed
 * to lazy.
 */
package com.alvotia.internal

internal object SecondaryKeySupplier : () -> String {
    override fun invoke(): String = LazyStrings.secondaryKey.value
}
