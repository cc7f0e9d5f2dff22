package androidx.compose.animation.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * a == 0 is a suspend animation's default frame block; any other value is the core text field's
 * empty placement. Both have no work of their own.
 */
public final class d0 implements Function1 {
    public final int a;

    public d0(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
