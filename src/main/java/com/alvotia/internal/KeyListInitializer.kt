package com.alvotia.internal

internal object KeyListInitializer : () -> List<String> {
    override fun invoke(): List<String> {
        // Runs once through KeyList's lazy delegate; order is firstKey, secondKey.
        return listOf(
            firstKey,
            secondKey
        )
    }
}
