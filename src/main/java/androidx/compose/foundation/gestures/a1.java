package androidx.compose.foundation.gestures;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tag 0 is the 2D draggable's default check, which lets every pointer change drag. Every other tag
 * is the semantics of material's widened touch bounds, which sets nothing.
 */
public final class a1 implements Function1 {
    public final int a;

    public a1(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return Boolean.TRUE;
            default:
                return Unit.INSTANCE;
        }
    }
}
