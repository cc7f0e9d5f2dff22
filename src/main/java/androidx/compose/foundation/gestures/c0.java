package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function0;

/**
 * Stateless zero-argument callback that returns DragGestureDetectorKt.c() on every call.
 */
public final class c0 implements Function0<Object> {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return DragGestureDetectorKt.c();
    }
}
