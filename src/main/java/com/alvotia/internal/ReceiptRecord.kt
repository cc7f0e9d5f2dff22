package com.alvotia.internal

/**
 * The record ReceiptParser reads and ReceiptSerializer writes.
 */
internal data class ReceiptRecord(
    val id: Int,
    val timestamp: Long,
    val note: String?
)
