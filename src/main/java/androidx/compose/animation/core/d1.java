/*
 * A Function1 that picks one of three static calls by index. 0 converts an AnimationVector2D, 1
 * hands a prepared selection to TextFieldKeyInput.g, and any other value passes a Rect to
 * TextFieldSelectionState.m.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.geometry.Rect;

import kotlin.jvm.functions.Function1;

public final class d1 implements Function1 {
    public final int a;

    public d1(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return VectorConvertersKt.a((AnimationVector2D) obj);
            case 1:
                return TextFieldKeyInput.g((TextFieldPreparedSelection) obj);
            default:
                return TextFieldSelectionState.m((Rect) obj);
        }
    }
}
