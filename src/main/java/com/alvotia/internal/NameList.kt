package com.alvotia.internal

internal data class NameList(
    val name: String,
    val values: List<String>?,
) {
    /**
     * Uses Any.toString(), so name and values never appear in the string
     */
    override fun toString(): String = super.toString()
}
