/*
 * Function1 that captures a TextFieldDecoratorModifierNode and an enabled flag, then hands them
 * with each AnnotatedString argument to a static node helper.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class v2 implements Function1 {

    public final boolean enabled;
    public final TextFieldDecoratorModifierNode node;

    public v2(TextFieldDecoratorModifierNode node, boolean enabled) {
        this.enabled = enabled;
        this.node = node;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AnnotatedString annotatedString = (AnnotatedString) obj;
        // The helper receives the flag first, then the node, then the text.
        return TextFieldDecoratorModifierNode.b(this.enabled, this.node, annotatedString);
    }
}
