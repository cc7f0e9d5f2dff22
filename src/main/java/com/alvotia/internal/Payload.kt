package com.alvotia.internal

/**
 * The record PayloadStore caches: a string list, a label, a code and extra string pairs, each null
 * when the stored JSON has no value under its key.
 */
data class Payload(
    val list: List<String>?,
    val label: String?,
    val code: String?,
    val extras: Map<String, String>?,
) {
    /**
     * Uses Any.toString, so no field is printed.
     */
    override fun toString(): String = super.toString()
}
