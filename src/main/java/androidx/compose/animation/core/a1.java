/*
 * A Function1 that forwards its argument to VectorConvertersKt.h, AnchoredDraggableKt.e or
 * TextFieldKeyInput.j, depending on its index; it holds no other state.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function1;

public final class a1 implements Function1 {
    /**
     * 0 and 1 pick the first two calls, and any other value, not only 2, picks
     * TextFieldKeyInput.j.
     */
    public final int a;

    public a1(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return VectorConvertersKt.h((Size) obj);
            case 1:
                return AnchoredDraggableKt.e((PointerInputChange) obj);
            default:
                return TextFieldKeyInput.j((TextFieldPreparedSelection) obj);
        }
    }
}
