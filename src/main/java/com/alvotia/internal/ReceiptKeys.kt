package com.alvotia.internal

/**
 * JSON keys of a ReceiptRecord; the names are our choice.
 */
internal object ReceiptKeys {
    const val id = "id"
    const val timestamp = "timestamp"
    const val note = "note"
}
