package com.alvotia.internal

/**
 * JSON keys of a stored StateSnapshot; the names are our choice.
 */
internal object ParsedEventKeys {
    const val TIMESTAMP = "timestamp"
    const val COUNT = "count"
    const val VALUES = "values"
}
