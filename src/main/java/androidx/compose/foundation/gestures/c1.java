package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

/**
 * Forwards an Offset argument to Draggable2DKt.a. Any other argument type throws
 * ClassCastException.
 */
public final class c1 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return Draggable2DKt.a((Offset) obj);
    }
}
