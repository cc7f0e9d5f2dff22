/*
 * Provides a press indication that draws an 18% black rectangle over the content while pressed.
 * Each create call builds a new node that, once attached, collects the interaction source through
 * PressInteractionCollector, which sets and clears pressed.
 */
package com.sankuai.sailor.kmp.components.button

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode
import kotlinx.coroutines.launch

class SelectorIndication : IndicationNodeFactory {
    /**
     * Equality is by identity and the hash is a constant, so only the same factory instance
     * compares equal.
     */
    override fun equals(other: Any?) = other === this

    override fun hashCode() = -1

    override fun create(interactionSource: InteractionSource): DelegatableNode {
        return DefaultDebugIndicationInstance(interactionSource)
    }

    class DefaultDebugIndicationInstance(val interactionSource: InteractionSource) :
        Modifier.Node(), DrawModifierNode {
        var pressed: Boolean = false
        /**
         * Drawing never reads cover; its animation only times when pressed is cleared after
         * release.
         */
        val cover: Animatable<Float, AnimationVector1D> = Animatable(0f)

        override fun ContentDrawScope.draw() {
            drawContent()
            // 按下时在内容上叠加半透明遮罩
            if (pressed) {
                drawRect(
                    color = Color.Black.copy(alpha = 0.18f),
                    size = size,
                );
            }
        }

        override fun onAttach() {
            coroutineScope.launch {
                interactionSource.interactions.collect(
                    PressInteractionCollector(this@DefaultDebugIndicationInstance)
                )
            }
        }
    }
}
