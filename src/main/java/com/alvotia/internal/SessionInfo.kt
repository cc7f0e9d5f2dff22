package com.alvotia.internal

data class SessionInfo(
    val code: Int? = null,
    val clientId: String? = null,
    val model: String? = null,
    val version: String? = null,
) {
    /**
     * Hashes all four fields, clientId first, so it stays consistent with the generated equals
     */
    override fun hashCode(): Int {
        var result = clientId?.hashCode() ?: 0
        result = result * 31 + (model?.hashCode() ?: 0)
        result = result * 31 + (version?.hashCode() ?: 0)
        result = result * 31 + (code?.hashCode() ?: 0)
        return result
    }

    /**
     * Uses Any.toString(), so clientId and the other fields stay out of the string
     */
    override fun toString(): String = super.toString()
}
