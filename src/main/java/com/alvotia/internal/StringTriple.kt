package com.alvotia.internal

data class StringTriple(
    val first: String? = null,
    val second: String? = null,
    val third: String? = null
) {
    // identity string instead of the generated one
    override fun toString(): String = super.toString()
}
