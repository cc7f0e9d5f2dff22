package androidx.compose.animation.core;

import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetValue;

/**
 * Stateless callback. Kind 0 takes an AnimationScope, and every other kind a SheetValue.
 */
public final class y implements kotlin.jvm.functions.Function1 {
    public final int a;

    public y(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
                return SuspendAnimationKt.h((AnimationScope) input);
            default:
                return SheetDefaultsKt.b((SheetValue) input);
        }
    }
}
