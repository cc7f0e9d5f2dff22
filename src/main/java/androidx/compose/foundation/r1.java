/*
 * Zero-argument callback over a captured modifier node, narrowed to a ScrollNode for tag 0 and to
 * a text field decorator node for every other tag.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class r1 implements Function0<Object> {
    public final int a;
    public final Modifier.Node b;

    /**
     * Unlike the sibling callbacks, this one takes the tag first and the node second.
     */
    public r1(int i, Modifier.Node node) {
        this.a = i;
        this.b = node;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                return ScrollNode.c((ScrollNode) b);
            default:
                return TextFieldDecoratorModifierNode.x((TextFieldDecoratorModifierNode) b);
        }
    }
}
