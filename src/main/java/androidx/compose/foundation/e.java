/*
 * Stateless callback: kind 0 hands a SurfaceView to AndroidExternalSurface_androidKt.b, and every
 * other kind passes the input, uncast, to the e method of AnchoredDraggableState.Companion.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import androidx.compose.foundation.gestures.AnchoredDraggableState;

import kotlin.jvm.functions.Function1;

public final class e implements Function1 {
    public final int a;

    public e(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return AndroidExternalSurface_androidKt.b((SurfaceView) input);
            }
            default:
            {
                return ((AnchoredDraggableState.Companion) null).e(input);
            }
        }
    }
}
