/*
 * A Function1 whose index selects one of three static calls: a SeekableTransitionState to
 * TransitionKt.g, a deletion context to TextFieldKeyEventHandler.a, or, for any other index, the
 * raw argument to SaverKt.b.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.input.internal.TextFieldKeyEventHandler;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.runtime.saveable.SaverKt;

import kotlin.jvm.functions.Function1;

public final class n0 implements Function1 {
    public final int a;

    public n0(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return TransitionKt.g((SeekableTransitionState) obj);
            case 1:
                return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext) obj);
            default:
                return SaverKt.b(obj);
        }
    }
}
