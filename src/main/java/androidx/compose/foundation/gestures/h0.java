package androidx.compose.foundation.gestures;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One of the drag detectors' default callbacks (drag start, end or cancel), which do nothing.
 */
public final class h0 implements Function0<Object> {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
