/*
 * Pairs a captured owner with a selector to form a one-argument callback. Kind 0 unboxes the Long
 * input and passes it, with the SeekableTransitionState owner, to SeekableTransitionState.a. Every
 * other kind passes the MutableState owner and the Selection input to SelectionContainerKt.e.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.runtime.MutableState;

public final class t implements kotlin.jvm.functions.Function1 {
    public final int a;
    public final Object b;

    public t(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return SeekableTransitionState.a(
                        (SeekableTransitionState) b,
                        ((Long) input).longValue());
            }
            default:
            {
                return SelectionContainerKt.e(
                        (MutableState) b,
                        (Selection) input);
            }
        }
    }
}
