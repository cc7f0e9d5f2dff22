package androidx.compose.animation.core;

import kotlin.jvm.functions.Function0;

/**
 * Holds no state; each invoke simply forwards to TransitionKt.d.
 */
public final class o0 implements Function0 {
    @Override
    public final Object invoke() {
        return TransitionKt.d();
    }
}
