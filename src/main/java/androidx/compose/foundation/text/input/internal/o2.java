/*
 * Function1 that carries an enabled flag and a TextFieldDecoratorModifierNode. On each call it
 * passes both, with the AnnotatedString argument, to a static helper of that node.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class o2 implements Function1 {

    public final boolean enabled;
    public final TextFieldDecoratorModifierNode node;

    public o2(TextFieldDecoratorModifierNode node, boolean enabled) {
        this.enabled = enabled;
        this.node = node;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AnnotatedString annotatedString = (AnnotatedString) obj;
        return TextFieldDecoratorModifierNode.i(this.enabled, this.node, annotatedString);
    }
}
