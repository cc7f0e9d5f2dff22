package com.alvotia.internal

internal object KeyList {
    private val keys: Lazy<List<String>> = lazy(KeyListInitializer)
    /**
     * Always returns the same lazily built list, firstKey before secondKey.
     */
    fun getKeys(): List<String> {
        return keys.value
    }
}
