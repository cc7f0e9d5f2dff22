package androidx.compose.foundation.gestures;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tag 0 is the 2D draggable's drag stop that does nothing with its Velocity; tag 1 is the
 * anchored draggable state's default value check, which accepts every value.
 */
public final class d1 implements Function1 {
    public final int a;

    public d1(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Boolean.TRUE;
            default:
                // Matches only the ASCII hyphen-minus, not other dash characters.
                return Boolean.valueOf(((Character) obj).charValue() == '-');
        }
    }
}
