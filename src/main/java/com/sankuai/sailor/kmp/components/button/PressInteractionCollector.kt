/*
 * Turns press interactions into overlay state. A Press sets pressed and redraws at once, while a
 * Release or Cancel starts the cover animation in the node's coroutine scope and redraws; any
 * other interaction is ignored. The overlay therefore stays for the roughly 100 ms the animation
 * takes after release.
 */
package com.sankuai.sailor.kmp.components.button

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.node.invalidateDraw
import com.sankuai.sailor.kmp.components.button.SelectorIndication.DefaultDebugIndicationInstance
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PressInteractionCollector<T>(private val instance: DefaultDebugIndicationInstance) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PressInteraction.Press) {
            instance.pressed = true;
            instance.invalidateDraw();
        } else if (value is PressInteraction.Release) {
            instance.coroutineScope.launch {
                AnimateCoverInCoroutine(instance).animateCover()
            };
            instance.invalidateDraw();
        } else if (value is PressInteraction.Cancel) {
            instance.coroutineScope.launch {
                AnimateCoverInCoroutine(instance).animateCover()
            };
            instance.invalidateDraw();
        };
    }
}
