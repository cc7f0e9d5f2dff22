package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the boxed Float to TargetedFlingBehaviorKt.a without unboxing it.
 */
public final class c2 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return TargetedFlingBehaviorKt.a((Float) obj);
    }
}
