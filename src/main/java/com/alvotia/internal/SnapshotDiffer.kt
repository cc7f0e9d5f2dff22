package com.alvotia.internal

internal class SnapshotDiffer(
    private val merger: ArrayReducer,
    private val provider: ProbeConfigs,
) {
    /**
     * Returns only probes whose two merged hashes differ. Equal merges map to null and are
     * dropped, so an empty list means every probe matched.
     */
    fun computeDiffs(): ArrayList<StringTriple> {
        return provider.buildProbes()
            .mapNotNull { probe ->
                val oldValue = probe.primary?.toTypedArray()
                val newValue = probe.secondary?.toTypedArray()
                val dateProvider = probe.tertiary?.toTypedArray()
                // The primary set is merged alone; the secondary set is merged together with the
                // tertiary set.
                val firstMerge = merger.merge(set1 = oldValue, set2 = null)
                val secondMerge = merger.merge(set1 = newValue, set2 = dateProvider)
                if (firstMerge != secondMerge) {
                    StringTriple(
                        probe.name,
                        firstHash = firstMerge,
                        secondHash = secondMerge
                    )
                } else {
                    null
                }
            }
            .run(::ArrayList)
    }
}
