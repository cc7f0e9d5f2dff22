/*
 * Holds a key name and value with an optional scope and source.
 */
package com.alvotia.internal

internal data class ClientKeyTriple(
    val name: String,
    val value: String,
    val scope: String?,
    val source: String?,
) {
    override fun toString(): String = super.toString()
}
