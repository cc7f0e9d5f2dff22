/*
 * Pairs an optional tag list with an optional string attribute map.
 */
package com.alvotia.internal

internal data class TagsAttributesHolder(
    val tags: List<String>? = null,
    val attributes: Map<String, String>? = null,
) {
    override fun toString(): String = super.toString()
}
