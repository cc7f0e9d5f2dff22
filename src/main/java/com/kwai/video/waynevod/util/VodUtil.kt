/*
 * Validates a manifest JSON string into a VodManifest and tests whether a playback position lies
 * just before the end of a duration.
 */
package com.kwai.video.waynevod.util

import com.kwai.video.waynevod.datasource.manifest.VodManifest
import com.kwai.video.waynevod.log.VodLogger

object VodUtil {

    fun checkManifestValid(manifestJson: String?): VodManifest? {
        try {
            val kwaiManifest = VodManifest.from(manifestJson)
            // Returns the manifest once any non-null adaptation set has a non-empty representation
            // list; otherwise, and on any parse exception, returns null.
            if (kwaiManifest != null && kwaiManifest.mAdaptationSet.isNotEmpty()) {
                for (adaptationSet in kwaiManifest.mAdaptationSet) {
                    if (adaptationSet != null && adaptationSet.mRepresentation.isNotEmpty()) {
                        return kwaiManifest
                    }
                }
            }
        } catch (e: Exception) {
            VodLogger.e("manifest", "Input kwaiManifest invalid=$e")
        }
        return null
    }

    fun curPosEqualEnd(pos: Long, dur: Long): Boolean {
        // True only when pos is at most 200 before dur, e.g. dur 10000 and pos 9850 gives 150 and
        // true; a pos past dur gives a negative gap and false.
        val disTime = dur - pos
        return 0 <= disTime && 200 >= disTime
    }
}
