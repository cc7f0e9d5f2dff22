package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the boxed Long to MouseWheelScrollingLogic$busyReceive$2$job$1.f without unboxing it.
 */
public final class k1 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return MouseWheelScrollingLogic$busyReceive$2$job$1.f((Long) obj);
    }
}
