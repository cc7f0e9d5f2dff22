/*
 * A no-argument function over a captured DelegatingNode b; a picks whether b is used as a
 * ScrollableNode or as a text field decorator node.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.node.DelegatingNode;

import kotlin.jvm.functions.Function0;

public final class v1 implements Function0 {
    public final int a;
    /**
     * Shared by both cases; each downcasts it, throwing ClassCastException if the subtype does not
     * match.
     */
    public final DelegatingNode b;

    public v1(DelegatingNode delegatingNode, int i) {
        this.a = i;
        this.b = delegatingNode;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return ScrollableNode.c((ScrollableNode) this.b);
            default:
                return TextFieldDecoratorModifierNode.u((TextFieldDecoratorModifierNode) this.b);
        }
    }
}
