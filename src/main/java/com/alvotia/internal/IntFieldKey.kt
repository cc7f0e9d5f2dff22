package com.alvotia.internal

/**
 * The JSON key of a stored NullableInt (CellInfoToJson, NullableIntParser); the name is our choice.
 */
internal object IntFieldKey {
    const val key = "value"
}
