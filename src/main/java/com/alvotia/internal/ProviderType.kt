package com.alvotia.internal

import java.util.Locale

sealed class ProviderType(val key: String, val label: String) {

    object Standard : ProviderType(standardProviderKey, standardProviderLabel)
    object None : ProviderType(noneProviderKey, "")
    object Fallback : ProviderType(fallbackProviderKey, "")
    object Restricted : ProviderType(restrictedProviderKey, "")
    object Minimal : ProviderType(minimalProviderKey, "")
    object Extended : ProviderType(extendedProviderKey, extendedProviderLabel)
    object Partial : ProviderType(partialProviderKey, "")
    object Recent : ProviderType(recentProviderKey, "")
    object Legacy : ProviderType(legacyProviderKey, "")
    object Secondary : ProviderType(secondaryProviderKey, "")
    object Tertiary : ProviderType(tertiaryProviderKey, "")
    object Pending : ProviderType(pendingProviderKey, "")
    object Verified : ProviderType(verifiedProviderKey, verifiedProviderLabel)
    object Trusted : ProviderType(trustedProviderKey, trustedProviderLabel)
    object Custom : ProviderType(customProviderKey, customProviderLabel)
    object Deferred : ProviderType(deferredProviderKey, "")
    object Cached : ProviderType(cachedProviderKey, "")
    object Expired : ProviderType(expiredProviderKey, "")

    /**
     * True for exactly the five types that carry a label. Every other type passes an empty string
     */
    fun isSpecial(): Boolean {
        return this is Standard || this is Extended || this is Verified || this is Trusted || this is Custom
    }

    companion object {
        /**
         * Built on first access. A subtype left out of ProviderTypeList is never returned by
         * fromKey
         */
        val ALL by lazy(ProviderTypeList)

        fun fromKey(key: String): ProviderType {
            // Keys are compared with the lowercased input, so a stored key with uppercase letters
            // never matches. Locale.US avoids locale-specific case rules
            val lowercaseKey = key.lowercase(Locale.US)

            return try {
                val value = ALL.first { item -> item.key == lowercaseKey }
                value
            } catch (exception: NoSuchElementException) {
                // An unknown key becomes IllegalArgumentException with the key as it was passed in
                throw IllegalArgumentException("Invalid value: $key")
            }
        }
    }

    private object ProviderTypeList : () -> List<ProviderType> {
        override fun invoke(): List<ProviderType> {
            return listOf(
                    Standard,
                    None,
                    Fallback,
                    Restricted,
                    Minimal,
                    Extended,
                    Partial,
                    Recent,
                    Legacy,
                    Secondary,
                    Tertiary,
                    Pending,
                    Verified,
                    Trusted,
                    Custom,
                    Deferred,
                    Cached,
                    Expired
                )
        }
    }
}
