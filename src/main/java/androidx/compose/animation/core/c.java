package androidx.compose.animation.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * a == 0 is an animation's identity conversion of its vector; any other value is the legacy text
 * input request's default IME action handler, which does nothing.
 */
public final class c implements Function1 {
    public final int a;

    public c(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return (AnimationVector) obj;
            default:
                return Unit.INSTANCE;
        }
    }
}
