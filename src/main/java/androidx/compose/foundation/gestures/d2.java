package androidx.compose.foundation.gestures;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tag 0 is transformable's default pan check, which lets every Offset pan. Every other tag is a
 * staggered grid's layout that places nothing.
 */
public final class d2 implements Function1 {
    public final int a;

    public d2(int i) {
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
