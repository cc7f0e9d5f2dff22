package com.alvotia.internal

internal object KeyListInitializer : () -> List<String> {
    override fun invoke(): List<String> {
        // Runs once through KeyList's lazy delegate; order is firstKey, secondKey.
        return listOf(
            LazyStrings.firstKey.value,
            LazyStrings.secondKey.value
        )
    }
}
