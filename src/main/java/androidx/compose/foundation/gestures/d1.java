package androidx.compose.foundation.gestures;

import androidx.compose.ui.unit.Velocity;

import kotlin.jvm.functions.Function1;

/**
 * Tag 0 needs a Velocity argument. Tag 1 passes the argument on uncast.
 */
public final class d1 implements Function1 {
    public final int a;

    public d1(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return Draggable2DKt.c((Velocity) obj);
            case 1:
                return androidx.compose.material3.internal.AnchoredDraggableState.b(obj);
            default:
                // Matches only the ASCII hyphen-minus, not other dash characters.
                return Boolean.valueOf(((Character) obj).charValue() == '-');
        }
    }
}
