/*
 * Indication factory whose node only draws the content, so pressed or focused elements get no
 * visual feedback.
 */
package com.sankuai.sailor.kmp.base

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode

object NoIndication : IndicationNodeFactory {

    override fun create(interactionSource: InteractionSource): DelegatableNode {
        return object : Modifier.Node(), DelegatableNode, DrawModifierNode {
            override fun ContentDrawScope.draw() {
                drawContent()
            }
        }
    }

    /**
     * As a singleton, identity equality and a constant hash let Compose see every use as the same
     * indication and reuse its node.
     */
    override fun hashCode(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return other === this
    }
}
