package com.alvotia.internal

class FeatureEnabledCheck(
    private val config: LocationProvider
) : () -> Boolean {
    override fun invoke(): Boolean {
        val enabled = config.featureFlags.hasFusedLocationClient
        val flag = config.settings.getBoolean(LocationProvider.logTag, true)
        // True only when both the feature flag and the settings flag, read with default true,
        // hold.
        return enabled && flag
    }
}
