package com.alvotia.internal

/**
 * The attestor's answer as ExceptionResultProvider collects it: the attestation token (first), or the
 * description of the failure that kept it from one (error).
 */
data class NamePair(val first: String? = null, val error: String? = null) {
    override fun toString(): String = super.toString()
}

/** ExceptionResultProvider's name for the pair. */
internal typealias AttestationResult = NamePair

/** ExceptionResultProvider's call for KeyAttestor's cached attestation token. */
internal fun KeyAttestor.attest(): String? = attestationToken
