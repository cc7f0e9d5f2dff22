/*
 * Maps a ProviderType to its key, for use as a function value.
 */
package com.alvotia.internal

internal object ProviderTypeKeyExtractor : (ProviderType) -> String {

    override fun invoke(type: ProviderType): String {
        return type.key
    }
}
