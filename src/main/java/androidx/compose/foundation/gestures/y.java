package androidx.compose.foundation.gestures;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * a picks the target. 0 is a drag detector's default drag start, which does nothing with its
 * Offset; any other value is a carousel item's layout that places nothing. Neither has work.
 */
public final class y implements Function1 {
    public final int a;

    public y(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
