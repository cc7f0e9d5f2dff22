/*
 * A no-argument function whose selector a, fixed at construction, picks one of two static calls to
 * run each time it is invoked.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.ComputedProvidableCompositionLocal;

import kotlin.jvm.functions.Function0;

public final class o0 implements Function0 {
    public final int a;

    public o0(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return DragGestureDetectorKt.m();
            default:
                return ComputedProvidableCompositionLocal.a();
        }
    }
}
