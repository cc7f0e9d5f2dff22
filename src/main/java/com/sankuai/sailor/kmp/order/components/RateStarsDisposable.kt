/*
 * Removes the given observer from the lifecycle owner when the composition disposes this result,
 * so no lifecycle events reach it afterward.
 */
package com.sankuai.sailor.kmp.order.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class RateStarsDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
