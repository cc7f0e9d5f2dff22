/*
 * Declares a Compose draw modifier node that holds a mutable placeholder value, so it can be
 * replaced on an existing node without recreating the node.
 */
package com.sankuai.sailor.kmp.components.skeleton

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

/**
 * A [Modifier.Node] for drawing child content placeholders.
 */
class PlaceholderNode(var placeholder: Placeholder) : Modifier.Node(), DrawModifierNode {
    override fun ContentDrawScope.draw() {
        throw NullPointerException()
    }
}
