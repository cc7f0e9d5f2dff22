/*
 * Top-level string properties named as provider keys and labels. None has a backing field: each is
 * a custom getter that calls unavailable(), and that call throws IllegalStateException, so no read
 * of any of them returns a string.
 */
package com.alvotia.internal

// Stand-in for the SDK's hidden keys and labels of ProviderType. The strings are not in the tree
// and are not written here: each name reads as unavailable, like the shared entry of LazyStrings.

private fun unavailable(): String = throw IllegalStateException("hidden string not in the tree")

/**
 * Because this is a getter, the call runs again on every read, so the exception is raised at each
 * access. Code that reads one during initialization fails at that point.
 */
internal val cachedProviderKey: String
    get() = unavailable()

internal val customProviderKey: String
    get() = unavailable()

internal val customProviderLabel: String
    get() = unavailable()

internal val deferredProviderKey: String
    get() = unavailable()

internal val expiredProviderKey: String
    get() = unavailable()

internal val extendedProviderKey: String
    get() = unavailable()

internal val extendedProviderLabel: String
    get() = unavailable()

internal val fallbackProviderKey: String
    get() = unavailable()

internal val legacyProviderKey: String
    get() = unavailable()

internal val minimalProviderKey: String
    get() = unavailable()

internal val noneProviderKey: String
    get() = unavailable()

internal val partialProviderKey: String
    get() = unavailable()

internal val pendingProviderKey: String
    get() = unavailable()

internal val recentProviderKey: String
    get() = unavailable()

internal val restrictedProviderKey: String
    get() = unavailable()

internal val secondaryProviderKey: String
    get() = unavailable()

internal val standardProviderKey: String
    get() = unavailable()

internal val standardProviderLabel: String
    get() = unavailable()

internal val tertiaryProviderKey: String
    get() = unavailable()

internal val trustedProviderKey: String
    get() = unavailable()

internal val trustedProviderLabel: String
    get() = unavailable()

internal val verifiedProviderKey: String
    get() = unavailable()

/**
 * unavailable() has the type Nothing through its throw, and Kotlin accepts Nothing where String is
 * declared, so each getter compiles without returning a value.
 */
internal val verifiedProviderLabel: String
    get() = unavailable()
