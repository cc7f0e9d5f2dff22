package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function0;

/**
 * Stateless zero-argument callback that returns DragGestureDetectorKt.i() on every call.
 */
public final class h0 implements Function0<Object> {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return DragGestureDetectorKt.i();
    }
}
