/*
 * Function1 binding an enabled flag and a TextFieldDecoratorModifierNode. Each call forwards both,
 * plus the AnnotatedString argument, to one static helper of that node.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class u2 implements Function1 {

    public final boolean enabled;
    public final TextFieldDecoratorModifierNode node;

    public u2(TextFieldDecoratorModifierNode node, boolean enabled) {
        this.enabled = enabled;
        this.node = node;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be an AnnotatedString or the cast throws.
        AnnotatedString annotatedString = (AnnotatedString) obj;
        return TextFieldDecoratorModifierNode.f(this.enabled, this.node, annotatedString);
    }
}
