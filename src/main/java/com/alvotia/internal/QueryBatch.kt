/*
 * Bundles tracked events and feature toggles with a completion callback.
 */
package com.alvotia.internal

data class QueryBatch(
    val trackedEvents: Set<TrackedEvent>,
    val enabledFeatures: Set<String>,
    val disabledFeatures: Set<String>,
    val onComplete: (Boolean, List<String>) -> Unit
)
