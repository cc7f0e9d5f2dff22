/*
 * Stateless dispatcher over five branches, each of which feeds the argument to a different static
 * helper. Kind 0 expects an AnimationVector1D, kind 2 a Float and kind 3 a KeyframesSpecConfig.
 * Kind 1 and the default branch pass the input uncast, to AnchoredDraggableKt.b and
 * Savers_androidKt.a respectively.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.ui.text.Savers_androidKt;

public final class x0 implements kotlin.jvm.functions.Function1 {
    public final int a;

    public x0(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return VectorConvertersKt.i((AnimationVector1D) input);
            }
            case 1:
            {
                return AnchoredDraggableKt.b(input);
            }
            case 2:
            {
                return ModalWideNavigationRailState.a((Float) input);
            }
            case 3:
            {
                return ProgressIndicatorKt.p((KeyframesSpec.KeyframesSpecConfig) input);
            }
            default:
            {
                return Savers_androidKt.a(input);
            }
        }
    }
}
