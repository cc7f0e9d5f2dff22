package androidx.compose.foundation.gestures;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A drag step of detectDragGestures that does nothing with the change and the drag amount.
 */
public final class l0 implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return Unit.INSTANCE;
    }
}
