/*
 * Derives a session token by signing the prefix, install ID and nonce joined with colons using the
 * session key, then Base64-encoding and trimming the result; this is computed once, on first
 * access.
 */
package com.alvotia.internal

class SessionToken(val installId: String, val sessionNonce: String) {
    val sessionToken: String by lazy {
        Base64Codec.encode(
            11,
            Hmac.sign("$PREFIX:$installId:$sessionNonce".toByteArray(Charsets.UTF_8), SigningKeys.sessionKey())
        ).trim()
    }

    /**
     * Equality and hashCode compare only the two IDs, so the lazily computed token plays no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionToken) return false

        if (installId != other.installId) return false
        if (sessionNonce != other.sessionNonce) return false

        return true
    }

    override fun hashCode(): Int {
        var result = installId.hashCode()
        result = 31 * result + sessionNonce.hashCode()
        return result
    }

    companion object {
        val PREFIX = LazyStrings.sessionTokenPrefix.value
    }
}
