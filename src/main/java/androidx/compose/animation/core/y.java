package androidx.compose.animation.core;

import kotlin.Unit;

/**
 * Stateless callback. Kind 0 is an animation's default per-frame step, which does nothing with its
 * AnimationScope; every other kind is a sheet state's default value check, which accepts every
 * SheetValue.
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
                return Unit.INSTANCE;
            default:
                return Boolean.TRUE;
        }
    }
}
