package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function3;

/**
 * Holds no state. The three arguments must be two PointerInputChange values and an Offset, in that
 * order, or the casts throw.
 */
public final class l0 implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return DragGestureDetectorKt.j((PointerInputChange) obj, (PointerInputChange) obj2, (Offset) obj3);
    }
}
