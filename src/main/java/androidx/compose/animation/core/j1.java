/*
 * A Function1 that dispatches on its index: VectorConvertersKt.n for an AnimationVector4D,
 * AnchoredDraggableState.b with the raw argument, or TextFieldKeyInput.d with a TextFieldValue for
 * any other index.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

public final class j1 implements Function1 {
    public final int a;

    public j1(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return VectorConvertersKt.n((AnimationVector4D) obj);
            case 1:
                return AnchoredDraggableState.b(obj);
            default:
                return TextFieldKeyInput.d((TextFieldValue) obj);
        }
    }
}
