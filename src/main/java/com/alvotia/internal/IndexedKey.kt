package com.alvotia.internal

/**
 * Equality still compares index and tag, so the custom hash stays consistent.
 */
data class IndexedKey(
    val index: Int,
    val tag: String,
) {
    // the tag is hashed first
    override fun hashCode(): Int = tag.hashCode() * 31 + index.hashCode()

    // identity string instead of the generated one
    override fun toString(): String = super.toString()
}
