/*
 * Stateless callback: kind 0 passes an AnimationVector2D to VectorConvertersKt.g, while every
 * other kind hands the input, uncast, to AnchoredDraggableKt.c.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableKt;

public final class z0 implements kotlin.jvm.functions.Function1 {
    public final int a;

    public z0(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return VectorConvertersKt.g((AnimationVector2D) input);
            }
            default:
            {
                return AnchoredDraggableKt.c(input);
            }
        }
    }
}
