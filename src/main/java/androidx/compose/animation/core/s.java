/*
 * Adapts one captured owner into a single-argument callback whose target depends on the kind. Kind
 * 0 unboxes a Long and hands it, with the SeekableTransitionState owner, to
 * SeekableTransitionState.c. Kind 1 passes a DragAndDropEvent to TextFieldDecoratorModifierNode.s.
 * Every other kind passes a Throwable, together with a Function0 owner, to ModalBottomSheetKt.o.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.ui.draganddrop.DragAndDropEvent;

import kotlin.jvm.functions.Function0;

public final class s implements kotlin.jvm.functions.Function1 {
    public final int a;
    public final Object b;

    public s(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return SeekableTransitionState.c((SeekableTransitionState) b, ((Long) input).longValue());
            }
            case 1:
            {
                return TextFieldDecoratorModifierNode.s(
                        (TextFieldDecoratorModifierNode) b,
                        (DragAndDropEvent) input);
            }
            default:
            {
                return ModalBottomSheetKt.o(
                        (Function0) b,
                        (Throwable) input);
            }
        }
    }
}
