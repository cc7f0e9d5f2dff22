package androidx.compose.foundation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The frame that the magnifier's draw loop waits for: it has no work of its own.
 */
public final class b1 implements Function1 {
    @Override
    public final Object invoke(Object input) {
        return Unit.INSTANCE;
    }
}
