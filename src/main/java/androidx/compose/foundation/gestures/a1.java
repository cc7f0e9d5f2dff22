package androidx.compose.foundation.gestures;

import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

/**
 * Tag 0 expects a PointerInputChange and every other tag a SemanticsPropertyReceiver. An argument
 * of the wrong type throws ClassCastException.
 */
public final class a1 implements Function1 {
    public final int a;

    public a1(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return Draggable2DElement.a((PointerInputChange) obj);
            default:
                return AccessibilityUtilKt.a((SemanticsPropertyReceiver) obj);
        }
    }
}
