package com.alvotia.internal

data class RequestInfo(
    val method: String? = null,
    val path: String? = null,
    val headers: Map<String, String>? = null,
    val body: String? = null
) {
    /**
     * Any.toString keeps headers and body out of string output.
     */
    override fun toString(): String = super.toString()
}
