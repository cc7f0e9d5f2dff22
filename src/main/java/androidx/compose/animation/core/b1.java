/*
 * An index-dispatched Function1 that forwards its single argument to one of five static targets,
 * casting it to the type that target takes.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.ProgressIndicatorKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class b1 implements Function1 {
    /**
     * 0 converts an AnimationVector2D, 1 passes an Integer to AnchoredDraggableKt.d, 2 passes a
     * prepared text selection, 3 passes a List to BottomAppBarState.Companion.b, and any other
     * value passes a keyframes config to ProgressIndicatorKt.C.
     */
    public final int a;

    public b1(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return VectorConvertersKt.j((AnimationVector2D) obj);
            case 1:
                return AnchoredDraggableKt.d((Integer) obj);
            case 2:
                return TextFieldKeyInput.f((TextFieldPreparedSelection) obj);
            case 3:
                return BottomAppBarState.Companion.b((List) obj);
            default:
                return ProgressIndicatorKt.C((KeyframesSpec.KeyframesSpecConfig) obj);
        }
    }
}
