/*
 * Snaps cover back to 0 without animating, so the next release animates the full range from 0 to 1
 * again.
 */
package com.sankuai.sailor.kmp.components.button

import com.sankuai.sailor.kmp.components.button.SelectorIndication.DefaultDebugIndicationInstance

internal class ResetCoverCoroutine(private val instance: DefaultDebugIndicationInstance) {
    suspend fun resetCover() {
        instance.cover.snapTo(0f)
    }
}
