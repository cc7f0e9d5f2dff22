/*
 * As a DisposableEffectResult, this removes the observer from the owner's lifecycle on dispose,
 * which ends its lifecycle callbacks.
 */
package com.sankuai.sailor.kmp.order.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class EvaluateStarsDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
