package com.alvotia.internal

internal object LazyTokenInitializer : () -> String {
    /**
     * Under lazy this runs once per owner; the value is then reused.
     */
    override fun invoke(): String {
        return LazyStrings.tokenSourceName.value
    }
}
