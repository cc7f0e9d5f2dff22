package com.alvotia.internal

/**
 * Setter for the stored string that StringStateSource reports.
 */
internal class StoredValue(val value: String?) : (MutableEvent) -> Unit {
    override fun invoke(event: MutableEvent) {
        throw IllegalStateException("StoredValue.invoke: no file shows which event field it fills")
    }
}
