/*
 * A Function1 that picks a target by index. 0 converts an IntSize, 1 passes the argument uncast to
 * AnchoredDraggableState.d, and any other value sends a prepared selection to TextFieldKeyInput.a.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

public final class g1 implements Function1 {
    public final int a;

    public g1(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return VectorConvertersKt.e((IntSize) obj);
            case 1:
                return AnchoredDraggableState.d(obj);
            default:
                return TextFieldKeyInput.a((TextFieldPreparedSelection) obj);
        }
    }
}
