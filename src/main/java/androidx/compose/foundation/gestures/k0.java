package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function0;

/**
 * Stateless zero-argument callback that returns DragGestureDetectorKt.o() on every call.
 */
public final class k0 implements Function0<Object> {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return DragGestureDetectorKt.o();
    }
}
