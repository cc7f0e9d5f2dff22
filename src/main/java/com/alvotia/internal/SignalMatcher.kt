package com.alvotia.internal

import kotlin.math.pow

internal class SignalMatcher {
    val keyFactory = SignalKeyFactory()
    val weightCalculator = SignalWeightCalculator()

    fun isSimilar(
        previous: List<SignalSample>?,
        current: List<SignalSample>?,
    ): Boolean {
        // A null or empty list on either side returns true before any key or weight is computed
        if (previous.isNullOrEmpty() || current.isNullOrEmpty()) {
            return true
        }

        val previousPrimary = previous.firstOrNull { sample -> sample.primary }
        val currentPrimary = current.firstOrNull { sample -> sample.primary }
        if (previousPrimary != null && currentPrimary != null) {
            val previousPrimaryKey = SignalKey(previousPrimary.bssid, previousPrimary.ssid)
            val currentPrimaryKey = SignalKey(currentPrimary.bssid, currentPrimary.ssid)
            // Two primaries with null bssid and ssid would build equal keys, so this check keeps
            // that case out of the early return
            val hasPrimaryIdentity = previousPrimary.bssid != null || previousPrimary.ssid != null
            if (hasPrimaryIdentity && previousPrimaryKey == currentPrimaryKey) {
                return false
            }
        }

        // associate keeps only the last weight when two samples share a bssid and ssid. Level -60
        // gives 2^-6 = 0.015625, or 0.046875 for a primary sample
        val previousWeights =
            previous.associate { sample ->
                val key = SignalKey(sample.bssid, sample.ssid)
                // Weight grows exponentially with the level; a primary sample counts three times
                var weight = 2.0.pow(sample.level / 10.0)
                if (sample.primary) {
                    weight *= 3.0
                }
                key to weight
            }
        val currentWeights =
            current.associate { sample ->
                val key = SignalKey(sample.bssid, sample.ssid)
                var weight = 2.0.pow(sample.level / 10.0)
                if (sample.primary) {
                    weight *= 3.0
                }
                key to weight
            }

        // True only when the weighted overlap is at most 0.15
        return SimilarityUtils.weightedOverlap(previousWeights, currentWeights) <= 0.15
    }
}
