/*
 * Supplies the attestation collector key used as ExceptionResultProvider's name.
 */
package com.alvotia.internal

internal object ErrorStringSupplier : () -> String {
    override fun invoke(): String = LazyStrings.attestationCollectorKey.value
}
